// Stand-in for Bukkit's Sign: its lines are written by update().
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] linhas;

    Sign(Block block) {
        super(block);
        linhas = block.linhas.clone();
    }

    public String getLine(int i) { return linhas[i]; }
    public void setLine(int i, String linha) { linhas[i] = linha; }

    public boolean update() {
        block.linhas = linhas.clone();
        return true;
    }
}
