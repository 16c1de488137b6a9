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

/** Each test plays console lines, as the README's console reads them, in a temporary folder. */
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
        return saida.toString("UTF-8");
    }

    private String rodar(String... linhas) throws Exception {
        return rodar(true, linhas);
    }

    private String regioes() throws Exception {
        return new String(Files.readAllBytes(new File(pasta.getRoot(), "plugins/WorldGuard/world.txt").toPath()), "UTF-8");
    }

    @Test
    public void primeiroEnableEscreveConfigEDisableLoga() throws Exception {
        String saida = rodar();
        assertTrue(new File(pasta.getRoot(), "plugins/WelraTo/config.yml").exists());
        assertTrue(saida.contains("config.yml do WelraTo criado."));
        assertTrue(saida.endsWith("[WelraTo] WelraTo Desativado!\n"));
    }

    @Test
    public void semEconomiaDesativaAntesDosListeners() throws Exception {
        WelraTo2.econ = null; // a real server starts each time in a new JVM
        String saida = rodar(false, "steve sign 0 64 0 [WelraTo]|x", "block 0 64 0", "steve /terreno comprar 10 casa");
        assertTrue(saida.contains("Vault ou um plugin de economia nao foi encontrado"));
        assertTrue(saida.contains("63 SIGN_POST [WelraTo]|x||"));
        assertFalse(saida.contains("[steve]"));
    }

    @Test
    public void linguagemEnDaTextosEmIngles() throws Exception {
        File config = new File(pasta.getRoot(), "plugins/WelraTo/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "Linguagem: en\nNomeDoServer: WelraTo\n".getBytes("UTF-8"));
        assertTrue(rodar("steve sign 5 64 5 [welrato]").contains("[steve] \u00a74You cannot write a sale sign"));
    }

    @Test
    public void placaDeVendaEscritaAMaoECancelada() throws Exception {
        String saida = rodar("steve sign 5 64 5 [WelraTo]|x", "block 5 64 5");
        assertTrue(saida.contains("[steve] \u00a74Voce nao pode escrever uma placa de venda"));
        assertTrue(saida.contains("63 SIGN_POST |||"));
    }

    @Test
    public void comprarCobraProtegeEMuraORecusaSemDinheiroOuSobreOutra() throws Exception {
        String saida = rodar("steve money 1500", "steve /terreno comprar 10 Casa", "block -5 64 -5", "block 5 64 5",
                "block 0 64 0", "steve money 0", "bob /terreno comprar 4 casa", "steve /terreno comprar 4 outra",
                "steve tp 20 64 0", "steve /terreno comprar 4 casa");
        assertTrue(saida.contains("[steve] \u00a7aVoce comprou a area casa\n"));
        assertTrue(saida.contains("85 FENCE\n85 FENCE\n0 AIR\nsteve money: 500.0"));
        assertTrue(saida.contains("[bob] \u00a74Voce nao tem dinheiro suficiente."));
        assertTrue(saida.contains("[steve] \u00a74Ja existe uma area neste lugar."));
        assertTrue(saida.contains("[steve] \u00a7aVoce comprou a area casa_1"));
        assertTrue(regioes().startsWith("casa (-5, 0, -5) (5, 255, 5) owners: steve members:  "
                + "flags: {pvp=DENY, use=DENY, chest-access=DENY, tnt=DENY}"));
    }

    @Test
    public void expandirCresceMoveOMuroECobraSoDoDono() throws Exception {
        String saida = rodar("steve money 1500", "steve /terreno comprar 10 casa", "bob /terreno expandir casa 1 1 1 1",
                "steve /terreno expandir casa 2 0 0 1", "block -5 64 0", "block -7 64 0", "block 0 64 6", "steve money 0");
        assertTrue(saida.contains("[bob] \u00a74Voce nao e o dono desta area."));
        assertTrue(saida.contains("0 AIR\n85 FENCE\n85 FENCE\nsteve money: 180.0"));
        assertTrue(regioes().startsWith("casa (-7, 0, -5) (5, 255, 6)"));
    }

    @Test
    public void amigosEAntHome() throws Exception {
        String saida = rodar("steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno addamigo casa alex",
                "alex /sethome", "steve /sethome", "bob /sethome", "steve /terreno delamigo casa alex", "alex /sethome");
        assertFalse(saida.contains("[steve] \u00a74"));
        assertTrue(saida.contains("[bob] \u00a74Voce nao pode usar este comando"));
        assertEquals(2, saida.split("\\[alex\\] \u00a74Voce nao pode usar").length);
        assertTrue(saida.indexOf("[alex] \u00a74") > saida.indexOf("Amigo removido: alex"));
        assertTrue(regioes().contains("owners: steve members:  flags"));
    }

    @Test
    public void pvpEMensagem() throws Exception {
        String saida = rodar("steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno pvp casa on",
                "steve /terreno pvp casa talvez", "steve /terreno mensagem casa Bem vindo", "steve /terreno pvp outra on");
        assertTrue(saida.contains("[steve] /terreno comprar <tamanho>"));
        assertTrue(saida.contains("[steve] \u00a74Esta area nao existe."));
        assertTrue(regioes().contains("{pvp=ALLOW, use=DENY, chest-access=DENY, tnt=DENY, greeting=Bem vindo}"));
    }

    @Test
    public void venderPoeUmaPlacaSoEQuebraLaTerminaAVenda() throws Exception {
        String saida = rodar("steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno vender 300",
                "block 0 64 0", "steve tp 1 64 1", "steve /terreno vender 300", "steve break 0 64 0");
        assertTrue(saida.contains("63 SIGN_POST [WelraTo]|casa|300|steve"));
        assertTrue(saida.contains("[steve] \u00a74Esta area ja esta a venda."));
        assertTrue(saida.contains("[steve] \u00a74A venda desta area terminou."));
    }

    @Test
    public void clicarNaPlacaCompraAArea() throws Exception {
        String saida = rodar("steve money 1000", "steve /terreno comprar 10 casa", "steve /terreno addamigo casa alex",
                "steve /terreno vender 300", "steve click 0 64 0", "bob click 0 64 0", "bob money 500",
                "bob click 0 64 0", "block 0 64 0", "steve money 0");
        assertTrue(saida.contains("[steve] \u00a74Voce nao pode comprar a sua propria area."));
        assertTrue(saida.contains("[bob] \u00a74Voce nao tem dinheiro suficiente."));
        assertTrue(saida.contains("bob money: 500.0\n[bob] \u00a7aVoce comprou a area casa\n0 AIR\nsteve money: 300.0"));
        assertTrue(regioes().contains("owners: bob members:  flags"));
    }
}
