/*
 * Loads descritor.xml through FachadaNucleo and checks the model it yields: blocks, records and
 * their nesting, field metadata, default edit settings, molds limited to listed or non-excluded
 * records, obligation codes, the outros attribute and the configurator. It also checks that a
 * descriptor survives serialization, both from a loaded instance and straight from the XML. A
 * missing file must raise a RuntimeException whose cause is ExcecaoLeitorDescritorEscrituracao.
 * Each test loads its own descriptor, so the tests share no state.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObservador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorDescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fachada.FachadaNucleo;

import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DescritorEscrituracaoTest {

	@Test
	void carregaBlocosRegistrosCamposEConfigurador() {
		DescritorEscrituracao descritor = FachadaNucleo.getDescritorEscrituracao("descritor.xml");

		assertEquals("TESTE", descritor.getId());
		assertEquals(3, descritor.getListaMetadadosBloco().size());
		// Looking up 'c' yields the block with id 'C', and 'c100' below yields C100, so lookups
		// are expected to ignore case.
		assertEquals("C", descritor.getMetadadosBloco("c").getId());

		MetadadosRegistro c100 = descritor.getMetadadosRegistro("c100");
		assertEquals("C100", c100.getId());
		MetadadosRegistro c170 = c100.getMetadadosRegistros().get(0);
		// The first child of C100 must be the very object the flat lookup returns for C170, so the
		// tree and the index share instances; level 2 and the parent link reflect that nesting.
		assertSame(c170, descritor.getMetadadosRegistro("C170"));
		assertEquals(2, c170.getNivel());
		assertSame(c100, c170.getMetadadosRegistroPai());

		MetadadosCampo cnpj = descritor.getMetadadosRegistro("0000").getMetadadosCampo("CNPJ");
		assertEquals(EnumTipoCampo.NUMERICO, cnpj.getTipo());
		assertEquals(14, cnpj.getTamanho());
		assertTrue(cnpj.isTamanhoFixo());
		// Positions count REG as 1: in the test file's 0000 line the two dates are 2 and 3 and the
		// company name is 4, which puts CNPJ at 5.
		assertEquals(5, cnpj.getPosicao());
		assertEquals("VAL_CNPJ", cnpj.getMetadadosValidadores().get(0).getId());
		assertEquals(2, c100.getMetadadosCampo("VL_DOC").getCasasDecimais());
		assertEquals("Saida", c100.getMetadadosCampo("IND_OPER").getMetadadosValorValido().getValorDescricao().get("1"));
		assertEquals(EnumTipoObservador.OBSERVADOR_VALIDACAO, c100.getMetadadosObservadorLeituraRegistro().get(0).getTipoObservador());
		assertEquals("OBRIG_C100", c100.getMetadadoObrigatoriedade().getId());
		assertEquals("IND_OPER", c100.getMetadadosPersistencia().getIndices()[1][1]);

		// edição declarada e edições padrão
		assertEquals(1, descritor.getMetadadosRegistro("0000").getMetadadosEdicaoRegistro().getPosicao());
		assertEquals(100, c100.getMetadadosEdicaoRegistro().getPosicao());
		assertEquals("CRIADOR_ABAS_DEFAULT_COMPONENTE", c100.getMetadadosEdicaoRegistro().getMetadadosCriadorAbas().getId());
		// This DESCR default is what RegistroTest sees when it builds a C170 with defaults filled
		// in.
		assertEquals("ITEM", c170.getMetadadosCampo("DESCR").getMetadadosEdicao().getValorPadrao());
		assertEquals("301", c170.getMetadadosCampo("NUM_ITEM").getMetadadosEdicao().getComponente());

		ConfiguradorDescritor configurador = descritor.getConfigurador();
		// assertEquals with a String expected only passes for an equal String, so parameter values
		// are kept as text.
		assertEquals("2", configurador.getMetadadosObjetoConfiguradorPeloId("OBS_TESTE").getParametros().get("b"));
		// Not a singleton, which is why CoordenadorLeituraTest gets a new object on each lookup of
		// this id.
		assertFalse(configurador.getMetadadosObjetoConfiguradorPeloId("GRAVADOR_SESSAO").isSingleton());
		assertEquals("exemplo.Validador", configurador.getClassePeloId("VAL_MOLDE"));
		assertEquals("OBS_EDICAO", configurador.getConfiguracoesEdicao().getConfiguracoesObservadores().getObservadoresRegistro().get(0).getId());
	}

	@Test
	void moldeSeAplicaAosRegistrosListadosOuAosNaoExcluidos() {
		DescritorEscrituracao descritor = FachadaNucleo.getDescritorEscrituracao("descritor.xml");

		// registrosAplicar="C100"
		assertEquals("VAL_MOLDE", descritor.getMetadadosRegistro("C100").getMetadadosValidadores().get(0).getId());
		// 0000 is outside the mold's list, so it gets no mold validator, and its list is empty
		// rather than null.
		assertTrue(descritor.getMetadadosRegistro("0000").getMetadadosValidadores().isEmpty());
		// registrosNaoAplicar="0000;C100": o 0000 fica só com o gravador declarado nele
		assertEquals(1, descritor.getMetadadosRegistro("0000").getMetadadosGravadorSessao().size());
		assertTrue(descritor.getMetadadosRegistro("C100").getMetadadosGravadorSessao().isEmpty());
		// C170 and 9999 are not excluded, so each gets the mold's GRAVADOR_SESSAO.
		assertEquals("GRAVADOR_SESSAO", descritor.getMetadadosRegistro("C170").getMetadadosGravadorSessao().get(0).getId());
		assertEquals("GRAVADOR_SESSAO", descritor.getMetadadosRegistro("9999").getMetadadosGravadorSessao().get(0).getId());
	}

	@Test
	void leTodosOsCodigosDeObrigatoriedadeEOutrosComIgualNoValor() {
		DescritorEscrituracao descritor = FachadaNucleo.getDescritorEscrituracao("descritor.xml");

		MetadadosRegistro c170 = descritor.getMetadadosRegistro("C170");
		assertEquals(EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR, c170.getTipoObrigatoriedade());
		assertEquals(EnumTipoObrigatoriedadeCampo.FACULTATIVO_EXC_2, c170.getMetadadosCampo("NUM_ITEM").getObrigatoriedade());

		Map<String, String[]> outros = descritor.getMetadadosRegistro("C100").getOutros();
		// An '=' inside a value is kept: Where1 holds the whole text after its key as one value,
		// while Numero splits into '2' and '3'.
		assertArrayEquals(new String[] {"CODNAT#185#=#0#0#0"}, outros.get("Where1"));
		assertArrayEquals(new String[] {"2", "3"}, outros.get("Numero"));
		// In the edit tree, outros maps each id to a single String rather than an array.
		assertEquals("CODNAT#185#=#0#0#0", descritor.getMetadadosEdicaoDescritor().getMetadadosEdicaoArvore().get(0).getOutros().get("Where1"));
	}

	@Test
	void carregaDeUmStreamESerializaEDesserializa(@TempDir Path pasta) throws Exception {
		DescritorEscrituracao descritor = FachadaNucleo.getDescritorEscrituracao(getClass().getResourceAsStream("/descritor.xml"));
		String arquivo = pasta.resolve("descritor.obj").toString();
		// Reading from a stream must give the same model as loading by name, and the reloaded copy
		// is checked for record ids, the parent link, the mold validator and the configurator
		// class, so references survive serialization.
		FachadaNucleo.serializarDescritor(descritor, arquivo);

		DescritorEscrituracao lido;
		try (FileInputStream entrada = new FileInputStream(arquivo)) {
			lido = FachadaNucleo.getDescritorEscrituracaoSerializado(entrada);
		}
		assertEquals(descritor.getListaIdRegistros(), lido.getListaIdRegistros());
		assertEquals("C100", lido.getMetadadosRegistro("C170").getMetadadosRegistroPai().getId());
		assertEquals("VAL_MOLDE", lido.getMetadadosRegistro("C100").getMetadadosValidadores().get(0).getId());
		assertEquals("exemplo.Validador", lido.getConfigurador().getClassePeloId("VAL_MOLDE"));

		String arquivoXml = pasta.resolve("xml.obj").toString();
		// This variant goes from the XML name straight to an object file, and getInstance reads
		// that file back.
		DescritorEscrituracao.serializarDescritorEscrituracao("descritor.xml", arquivoXml);
		assertEquals(14, DescritorEscrituracao.getInstance(arquivoXml).getMetadadosRegistro("0000").getMetadadosCampo("CNPJ").getTamanho());
	}

	@Test
	void arquivoInexistenteDaErroComONomeDoArquivo() {
		RuntimeException erro = assertThrows(RuntimeException.class, () -> FachadaNucleo.getDescritorEscrituracao("nao-existe.xml"));
		// Both the wrapper and its cause must name the file, so the message helps at either level.
		assertTrue(erro.getMessage().contains("nao-existe.xml"));
		assertInstanceOf(ExcecaoLeitorDescritorEscrituracao.class, erro.getCause());
		assertTrue(erro.getCause().getMessage().contains("nao-existe.xml"));
	}
}
