/*
 * Builds Registro objects against the descriptor LeitoresTest loads. Checks fields created from
 * metadata, default values, emptiness, removal of fields beyond the metadata, the computed hash
 * and Campo's decimal conversion.
 */
package br.gov.tordetra.vepxml.nucleo.entidade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest;
import br.gov.tordetra.vepxml.nucleo.util.UtilLeitorEscrituracao;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class RegistroTest {

	static final DescritorEscrituracao DESCRITOR = LeitoresTest.DESCRITOR;

	@Test
	void registroNovoTemUmCampoPorMetadadoEValoresPadrao() {
		// true fills defaults: C170 gets its three fields, with REG set to the record id and DESCR
		// to 'ITEM'; without it DESCR is '' and the record counts as empty.
		Registro comPadrao = new Registro(7, DESCRITOR.getMetadadosRegistro("C170"), true);
		assertEquals(3, comPadrao.getCampos().size());
		assertEquals("C170", comPadrao.getCampo("REG").getValor());
		assertEquals("ITEM", comPadrao.getCampo("DESCR").getValor());
		assertFalse(comPadrao.isVazio());

		Registro semPadrao = new Registro(7, DESCRITOR.getMetadadosRegistro("C170"));
		assertEquals("", semPadrao.getCampo("DESCR").getValor());
		assertTrue(semPadrao.isVazio());
	}

	@Test
	void campoAlemDosMetadadosNaoTemIdMasContaNoVazioESaiDaLista() {
		// Four values for three metadata fields leave an extra field at index 3; it alone makes
		// the record non-empty, and removing it leaves the three fields.
		Registro registro = UtilLeitorEscrituracao.converteLinhaLidaEmRegistro("|C170|||EXTRA|", DESCRITOR.getMetadadosRegistro("C170"));
		Campo extra = registro.getCampo(3);
		assertFalse(registro.isVazio());

		registro.removerCampo(extra);
		assertEquals(3, registro.getCampos().size());
		assertTrue(registro.isVazio());
	}

	@Test
	void hashMudaComOValorEIgnoraZerosDecimais() {
		Registro registro = new Registro(1, DESCRITOR.getMetadadosRegistro("C100"));
		registro.getCampo("VL_DOC").setValor("1,50");
		// '1,50' and '1,5' must hash alike because trailing decimal zeros are ignored, while '1,6'
		// must not.
		Long hash = registro.obterHashCalculado("bd");
		registro.getCampo("VL_DOC").setValor("1,5");
		assertEquals(hash, registro.obterHashCalculado("bd"));
		registro.getCampo("VL_DOC").setValor("1,6");
		assertNotEquals(hash, registro.obterHashCalculado("bd"));
	}

	@Test
	void converteTextoComVirgulaEmBigDecimal() {
		// Comma is the decimal separator: '12,3400' becomes 12.34, and the scaled form rounds
		// '1,235' to 1.24.
		assertEquals(new BigDecimal("12.34"), Campo.converte2BigDecimal("12,3400"));
		assertEquals(new BigDecimal("1.24"), Campo.converte2BigDecimal("1,235", 2));
		assertEquals("100", Campo.converte2BigDecimal("100").toPlainString());
	}
}
