/*
 * Runs CoordenadorLeituraDefault, configured from coordenador.xml, over the shared test data, with
 * a FabricaObjetosVep built for the descriptor injecting its collaborators. The tests check the
 * session contents after a read, which records reach the caller's observer and which instances the
 * factory reuses. They also cover progress and interruption, the walk of ControleHierarquia over
 * expected records and blocks, and the rejection of an observer with no class.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import static br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest.DESCRITOR;
import static br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest.LINHAS;
import static br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest.offset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoParserConfiguracoesCoordenador;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.CoordenadorLeituraDefault;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.ConfiguracoesCoordenador;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CoordenadorLeituraTest {

	CoordenadorLeituraDefault coordenador;

	FabricaObjetosVep fabrica;

	@BeforeEach
	void montarCoordenador() throws Exception {
		coordenador = new CoordenadorLeituraDefault(new ConfiguracoesCoordenador("coordenador.xml"));
		fabrica = new FabricaObjetosVep(DESCRITOR, coordenador.getConfiguracaoFabricaObjetos());
		// Injection must precede executarLeitura; the tests later fetch the session and the
		// hierarchy control from this same factory.
		fabrica.injetarAtributosDoObjeto(coordenador);
		// The observer is a static singleton that outlives each test, so its lines are cleared
		// first.
		ObservadorRegistroTeste.getSingleton().linhasLidas.clear();
	}

	@Test
	void leituraGuardaNaSessaoOUltimoRegistroDeCadaTipo() throws Exception {
		coordenador.executarLeitura(DESCRITOR, LeitoresTest.leitorDeStream());

		SessaoVep sessao = fabrica.getInstancia(SessaoVep.class);
		assertEquals(LINHAS[0], ((Registro) sessao.getObjetoNaSessao("Registro0000")).getLinhaLida());
		assertEquals(LINHAS[4], ((Registro) sessao.getObjetoNaSessao("RegistroC170")).getLinhaLida());
		assertEquals(LINHAS[7], ((Registro) sessao.getObjetoNaSessao("Registro9999")).getLinhaLida());
		// o C100 não tem gravador de sessão
		assertNull(sessao.getObjetoNaSessao("RegistroC100"));
	}

	@Test
	void observadoresDeRegistroChamamOObservadorDoChamadorPeloTipo() throws Exception {
		coordenador.executarLeitura(DESCRITOR, LeitoresTest.leitorDeArquivo());

		// OBS_TESTE é do tipo validação: só o ObservadorLeituraRegistroValidacao o chama
		ObservadorRegistroTeste observador = ObservadorRegistroTeste.getSingleton();
		// Only the two C100 lines, LINHAS[1] and LINHAS[3], reach the observer; parameter a and
		// the injected session come from the configurator and the factory.
		assertEquals(Arrays.asList(LINHAS[1], LINHAS[3]), observador.linhasLidas);
		assertEquals("1", observador.parametros.get("a"));
		assertSame(fabrica.getInstancia(SessaoVep.class), observador.sessao);
	}

	@Test
	void fabricaEntregaSingletonsUmaVezEOsDemaisNovos() {
		assertSame(ObservadorRegistroTeste.getSingleton(), fabrica.getInstanciaPorId("OBS_TESTE"));
		assertSame(fabrica.getInstanciaPorId("GRAVADOR_UNICO"), fabrica.getInstanciaPorId("GRAVADOR_UNICO"));
		// OBS_TESTE resolves to the static singleton, GRAVADOR_UNICO to one shared instance and
		// GRAVADOR_SESSAO to a new object per call; an id without a class fails with this exact
		// message.
		assertNotSame(fabrica.getInstanciaPorId("GRAVADOR_SESSAO"), fabrica.getInstanciaPorId("GRAVADOR_SESSAO"));
		RuntimeException erro = assertThrows(RuntimeException.class, () -> fabrica.getInstanciaPorId("SEM_CLASSE"));
		assertEquals("Não há nenhuma classe configurada para o ID = SEM_CLASSE", erro.getMessage());
	}

	@Test
	void leituraVaiAoFimInformaOProgressoEPodeSerInterrompida() throws Exception {
		ILeitorEscrituracao leitor = LeitoresTest.leitorDeArquivo();
		coordenador.executarLeitura(DESCRITOR, leitor);
		// Eight lines are read but six are counted, since the XXXX line and the blank line are not
		// records.
		assertEquals(6, leitor.getQuantidadeDeRegistros());
		// Progress is the last line's start offset over the file size: offset(8) = 141, and the
		// file is 141 + 8 characters + CRLF = 151 bytes, so progress ends at 14100 / 151 = 93, not
		// 100.
		assertEquals((int) (offset(8) * 100 / 151), coordenador.getProgressoLeitura());

		montarCoordenador();
		ILeitorEscrituracao interrompido = LeitoresTest.leitorDeArquivo();
		LeitoresTest.ObservadorContador interruptor = new LeitoresTest.ObservadorContador() {
			@Override
			public void registroLido(Registro registro) {
				coordenador.interromperLeitura();
			}
		};
		interruptor.ativarObservador(true);
		interrompido.adicionarObservador(interruptor);
		// The observer interrupts at the first record it receives, so one record is counted and
		// progress stays at 0.
		coordenador.executarLeitura(DESCRITOR, interrompido);
		assertEquals(1, interrompido.getQuantidadeDeRegistros());
		assertEquals(0, coordenador.getProgressoLeitura());

		montarCoordenador();
		coordenador.executarLeitura(DESCRITOR, new LeitorArquivoHierarquicoInputStream(new ByteArrayInputStream(new byte[0]), DESCRITOR));
		// An empty stream has nothing to read and counts as complete.
		assertEquals(100, coordenador.getProgressoLeitura());
	}

	@Test
	void controleHierarquiaPercorreRegistrosEsperadosEBlocos() {
		IControleHierarquia controle = fabrica.getInstancia(ControleHierarquia.class);
		// Each call advances one step: 0000 in block 0, then C100. Pushing enters C100's children,
		// where C170 comes first and null ends that level. Popping returns to C100, then come 9999
		// in block 2 and a final null.
		assertEquals("0000", controle.getMetadadosDoProximoRegistroEsperado().getId());
		assertEquals(0, controle.getIndiceBlocoCorrente());
		assertEquals("C100", controle.getMetadadosDoProximoRegistroEsperado().getId());
		controle.empilhaParaProximaRecursao();
		assertEquals("C170", controle.getMetadadosDoProximoRegistroEsperado().getId());
		assertNull(controle.getMetadadosDoProximoRegistroEsperado());
		controle.desempilhaParaRecursaoAnterior();
		assertEquals("C100", controle.getMetadadosAtualRegistroEsperado().getId());
		assertEquals("9999", controle.getMetadadosDoProximoRegistroEsperado().getId());
		assertEquals(2, controle.getIndiceBlocoCorrente());
		assertNull(controle.getMetadadosDoProximoRegistroEsperado());

		controle.setBlocosPercorrer(Arrays.asList(1, 2));
		// With blocks 1 and 2 selected, the walk restarts at C100 in block 1 and skips 0000.
		assertEquals("C100", controle.getMetadadosDoProximoRegistroEsperado().getId());
		assertEquals(1, controle.getIndiceBlocoCorrente());
		assertEquals("9999", controle.getMetadadosDoProximoRegistroEsperado().getId());
		assertEquals(2, controle.getIndiceBlocoCorrente());
	}

	@Test
	void observadorSemClasseNoXmlDoCoordenadorDaErro() {
		String xml = "<coordenador id=\"C\"><observadores><observador id=\"semClasse\"/></observadores></coordenador>";
		// The coordinator XML is parsed from bytes, and the parser exception must wrap the
		// malformed-descriptor one.
		Exception erro = assertThrows(ExcecaoParserConfiguracoesCoordenador.class, () -> new ConfiguracoesCoordenador(new ByteArrayInputStream(xml.getBytes())));
		assertInstanceOf(ExcecaoDescritorEscrituracaoMalFormado.class, erro.getCause());
	}
}
