/*
 * Checks the message provider a configurator builds. It is either a ProvedorMensagensPropertiesVep
 * over the configured file, completed by the static default properties, or a caller's class named
 * in the configurator XML.
 */
package br.gov.tordetra.vepxml.nucleo.mensagem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import br.gov.tordetra.comum.excecao.ExcecaoArquivoMensagem;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.fachada.FachadaNucleo;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class ProvedorMensagensPropertiesVepTest {

	@AfterEach
	void limparPadrao() {
		// The defaults are static and shared, so entries a test adds are removed after it.
		ProvedorMensagensPropertiesVep.propMensagensDefault.remove("SO_PADRAO");
		ProvedorMensagensPropertiesVep.propMensagensDefault.remove("ERRO_CAMPO_RESUMO");
	}

	@Test
	void provedorDoConfiguradorLeArquivoEhCompletadoPeloPadrao() {
		ProvedorMensagensPropertiesVep.propMensagensDefault.setProperty("SO_PADRAO", "Mensagem padrao");
		// The file defines this key itself, so the default must not win: the summary for
		// ERRO_CAMPO stays the file's 'Campo invalido'.
		ProvedorMensagensPropertiesVep.propMensagensDefault.setProperty("ERRO_CAMPO_RESUMO", "nao substitui a do arquivo");

		IProvedorMensagensVep provedor = FachadaNucleo.getDescritorEscrituracao("descritor.xml").getConfigurador().getProvedorDeMensagens();

		assertInstanceOf(ProvedorMensagensPropertiesVep.class, provedor);
		// Arguments fill the message in the order given, and an id found in neither the file nor
		// the defaults comes back unchanged.
		assertEquals("Campo VL_DOC invalido no registro C100", provedor.getMensagem("ERRO_CAMPO", Arrays.asList("VL_DOC", "C100")));
		assertEquals("Campo invalido", provedor.getMensagemResumo("ERRO_CAMPO", Arrays.asList("VL_DOC", "C100")));
		assertEquals("Mensagem padrao", provedor.getMensagem("SO_PADRAO", null));
		assertEquals("ID_DESCONHECIDO", provedor.getMensagem("ID_DESCONHECIDO", null));
	}

	@Test
	void provedorDoConfiguradorPodeSerUmaClasseDoChamador() {
		IProvedorMensagensVep provedor = new ConfiguradorDescritor("configurador-provedor-classe.xml").getProvedorDeMensagens();
		assertInstanceOf(ProvedorDoChamador.class, provedor);
	}

	/**
	 * Provedor de mensagens do chamador, criado pelo nome da classe.
	 */
	public static class ProvedorDoChamador extends ProvedorMensagensPropertiesVep {

		public ProvedorDoChamador() throws ExcecaoArquivoMensagem {
			super("/mensagens-teste.prop");
		}
	}
}
