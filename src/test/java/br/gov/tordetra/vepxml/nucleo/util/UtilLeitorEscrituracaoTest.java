/*
 * Checks turning a pipe-delimited C100 line into a record through the shared descriptor's metadata
 * and writing it back, covering field values, decimal normalization, extra fields and a line
 * without bars.
 */
package br.gov.tordetra.vepxml.nucleo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest;

import org.junit.jupiter.api.Test;

class UtilLeitorEscrituracaoTest {

	static final MetadadosRegistro C100 = LeitoresTest.DESCRITOR.getMetadadosRegistro("C100");

	/**
	 * Round trip: parses the line as C100 and formats the resulting record back into file text.
	 */
	static String idaEVolta(String linha) {
		return UtilLeitorEscrituracao.converterRegistroEmLinhaDeArquivo(UtilLeitorEscrituracao.converteLinhaLidaEmRegistro(linha, C100));
	}

	@Test
	void linhaVaiARegistroEVolta() {
		Registro registro = UtilLeitorEscrituracao.converteLinhaLidaEmRegistro("|C100|3|1234,56||", C100);
		assertEquals("1234,56", registro.getCampo("VL_DOC").getValor());
		// IND_OPER comes back as an empty string rather than null.
		assertEquals("", registro.getCampo("IND_OPER").getValor());
		assertEquals("|C100|3|1234,56||", idaEVolta("|C100|3|1234,56||"));
		// decimais normalizados, sempre com vírgula
		assertEquals("|C100|3|10,5|1|", idaEVolta("|C100|3|10,50|1|"));
		// campo além dos metadados volta como foi lido
		assertEquals("|C100|3|10,5|1|EXTRA|", idaEVolta("|C100|3|10,50|1|EXTRA|"));
	}

	@Test
	void linhaSemBarrasNaoEhRegistroENaoGeraTexto() {
		// Without the surrounding bars the line is not taken as a record, and formatting it yields
		// an empty string.
		Registro registro = UtilLeitorEscrituracao.converteLinhaLidaEmRegistro("C100|3", C100);
		assertFalse(registro.isRegistro());
		assertEquals("", UtilLeitorEscrituracao.converterRegistroEmLinhaDeArquivo(registro));
	}
}
