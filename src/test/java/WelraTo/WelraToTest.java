/*
 * Runs the console server over scripted input lines and checks what it prints and the region file
 * it saves. Each test gets a fresh temporary folder as the server root, so the config and region
 * files start absent. rodar captures standard output as UTF-8 and restores the console in a
 * finally block, even when the server throws. It also turns section signs into ampersands, so
 * colour codes like &4 can be matched as plain text. A money line with amount 0 deposits nothing
 * and only prints the balance.
 */
package WelraTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WelraToTest {
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private String rodar(boolean economia, String... linhas) throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try {
            new Server(pasta.getRoot(), economia).rodar(new ByteArrayInputStream(String.join("\n", linhas).getBytes("UTF-8")));
        } finally {
            System.setOut(console);
        }
        return saida.toString("UTF-8").replace("\u00a7", "&");
    }

    private File arquivo(String nome) {
        return new File(pasta.getRoot(), "plugins/" + nome);
    }

    private static void contem(String texto, String... trechos) {
        for (String trecho : trechos) assertTrue(trecho + " in " + texto, texto.contains(trecho));
    }

    /**
     * Reads the region dump saved for the world named world, one line per region.
     */
    private String regioes() throws Exception {
        return new String(Files.readAllBytes(arquivo("WorldGuard/world.txt").toPath()), "UTF-8");
    }

    @Test
    public void primeiroEnableEscreveConfigEDisableLoga() throws Exception {
        String saida = rodar(true);
        assertTrue(arquivo("WelraTo/config.yml").exists());
        contem(saida, "config.yml do WelraTo criado.");
        assertTrue(saida.endsWith("[WelraTo] WelraTo Desativado!\n"));
    }

    @Test
    public void semEconomiaDesativaAntesDosListeners() throws Exception {
        WelraTo2.econ = null; // a real server starts each time in a new JVM
        // Without an Economy the sign keeps its text, [WelraTo]|x||, instead of being cleared, and
        // the command prints nothing for the player.
        String saida = rodar(false, "steve sign 0 64 0 [WelraTo]|x", "block 0 64 0", "steve /terreno comprar 10 casa");
        contem(saida, "Sem economia do Vault", "63 SIGN_POST [WelraTo]|x||");
        assertFalse(saida.contains("[steve]"));
    }

    @Test
    public void linguagemEnEAlinharComOutroBlockId() throws Exception {
        arquivo("WelraTo").mkdirs();
        Files.write(arquivo("WelraTo/config.yml").toPath(), ("Linguagem: en\nNomeDoServer: WelraTo\nAlinhar: true\n"
                + "BlockId: 17\nAlturaMaxEMin: 10-120\nPrecoPorBloco: 1\n").getBytes("UTF-8"));
        // The lowercase [welrato] header still gets the refusal, in English through Linguagem: en;
        // 17 LOG at 0 64 -6 shows the expanded wall is built from BlockId 17.
        contem(rodar(true, "steve sign 5 64 5 [welrato]", "steve money 200", "steve /terreno comprar 10 casa",
                "steve /terreno expandir casa 0 0 1 0", "block 0 64 -6"), "[steve] &4Use /terreno vender to sell.", "17 LOG");
    }

    @Test
    public void placaDeVendaEscritaAMaoECancelada() throws Exception {
        // The cancelled event leaves a sign post with four empty lines, since Server writes the
        // typed lines only when the event is not cancelled.
        contem(rodar(true, "steve sign 5 64 5 [WelraTo]|x", "block 5 64 5"),
                "[steve] &4Use /terreno vender para vender.", "63 SIGN_POST |||");
    }

    @Test
    public void comprarCobraProtegeEMuraORecusaSemDinheiroOuSobreOutra() throws Exception {
        // Size 10 bought at 0 64 0 spans -5 to 5, so fence stands on the corners and the centre
        // stays air; 1500 - 1000 = 500 is the price paid, and the second casa, bought clear of the
        // first at x 20, becomes casa_1.
        contem(rodar(true, "steve money 1500", "steve /terreno comprar 10 Casa", "block -5 64 -5", "block 5 64 5",
                "block 0 64 0", "steve money 0", "bob /terreno comprar 4 casa", "steve /terreno comprar 4 outra",
                "steve tp 20 64 0", "steve /terreno comprar 4 casa"),
                "[steve] &aVoce comprou a area casa\n85 FENCE\n85 FENCE\n0 AIR\nsteve money: 500.0",
                "[bob] &4Dinheiro insuficiente.", "[steve] &4Ja existe uma area aqui.",
                "[steve] &aVoce comprou a area casa_1");
        assertTrue(regioes().startsWith("casa (-5, 0, -5) (5, 255, 5) owners: steve members:  "
                + "flags: {pvp=DENY, use=DENY, chest-access=DENY, tnt=DENY}"));
    }

    @Test
    public void expandirCresceMoveOMuroECobraSoDoDono() throws Exception {
        // The 2 0 0 1 expansion removes the wall at x -5 and puts fence at x -7 and z 6; 1500 -
        // 1000 - 320 = 180 means the expansion cost 320.
        contem(rodar(true, "steve money 1500", "steve /terreno comprar 10 casa", "bob /terreno expandir casa 1 1 1 1",
                "steve /terreno expandir casa 2 0 0 1", "block -5 64 0", "block -7 64 0", "block 0 64 6", "steve money 0"),
                "[bob] &4Voce nao e o dono desta area.", "0 AIR\n85 FENCE\n85 FENCE\nsteve money: 180.0");
        assertTrue(regioes().startsWith("casa (-7, 0, -5) (5, 255, 6)"));
    }

    @Test
    public void amigosEAntHome() throws Exception {
        String saida = rodar(true, "steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno addamigo casa alex",
                "alex /sethome", "steve /sethome", "bob /sethome", "steve /terreno delamigo casa alex", "alex /sethome");
        assertFalse(saida.contains("[steve] &4"));
        contem(saida, "[bob] &4Voce nao pode usar este comando aqui.", "Amigo removido: alex\n[alex] &4Voce nao pode usar");
        // Two pieces mean the friend was refused exactly once, which happens after the removal.
        assertEquals(2, saida.split("\\[alex\\] &4").length);
        contem(regioes(), "owners: steve members:  flags");
    }

    @Test
    public void pvpEMensagem() throws Exception {
        // The invalid state talvez makes onCommand return false, so Server prints the command's
        // usage line.
        contem(rodar(true, "steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno pvp casa on",
                "steve /terreno pvp casa talvez", "steve /terreno mensagem casa Bem vindo", "steve /terreno pvp outra on"),
                "[steve] /terreno comprar <tamanho>", "[steve] &4Esta area nao existe.");
        contem(regioes(), "{pvp=ALLOW, use=DENY, chest-access=DENY, tnt=DENY, greeting=Bem vindo}");
    }

    @Test
    public void venderPoeUmaPlacaSoEQuebraLaTerminaAVenda() throws Exception {
        contem(rodar(true, "steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno vender 300",
                "block 0 64 0", "steve tp 1 64 1", "steve /terreno vender 300", "steve break 0 64 0"),
                "63 SIGN_POST [WelraTo]|casa|300|steve", "[steve] &4Esta area ja esta a venda.",
                "[steve] &4A venda desta area terminou.");
    }

    @Test
    public void clicarNaPlacaCompraAArea() throws Exception {
        // The owner's click and the click of the buyer with no money are both refused; with 500
        // the buyer takes the area and the sign becomes air, leaving balances of 1000 - 1000 + 300
        // = 300 and 500 - 300 = 200.
        contem(rodar(true, "steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno addamigo casa alex",
                "steve /terreno vender 300", "steve click 0 64 0", "bob click 0 64 0", "bob money 500",
                "bob click 0 64 0", "block 0 64 0", "steve money 0", "bob money 0"),
                "[steve] &4A area ja e sua.", "[bob] &4Dinheiro insuficiente.",
                "[bob] &aVoce comprou a area casa\n0 AIR\nsteve money: 300.0\nbob money: 200.0");
        // The buyer becomes the sole owner and the seller's friend is dropped from members.
        contem(regioes(), "owners: bob members:  flags");
    }
}
