/*
 * Checks the date helpers against fixed dates: conversions among the compact DDMMYYYY form, the
 * hyphenated and slashed forms and java.sql.Date, comparisons across mixed forms, calendar
 * validation, and the quoted SQL bounds of periods taken from a parsed 0000 record.
 */
package br.gov.tordetra.vepxml.nucleo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest;

import org.junit.jupiter.api.Test;

class UtilDataTest {

	@Test
	void converteEComparaDatasSped() throws Exception {
		assertEquals(java.sql.Date.valueOf("2024-03-05"), UtilData.converterDataSped2Date("05032024"));
		assertEquals("05032024", UtilData.converterDate2DataSped(java.sql.Date.valueOf("2024-03-05")));
		assertEquals("05032024", UtilData.converterDataComHifen2Sped("2024-03-05"));
		assertEquals("05032024", UtilData.converterDataComBarra2Sped("05/03/2024"));
		// A slashed date without zero-padded day and month gives null instead of a converted
		// value.
		assertNull(UtilData.converterDataComBarra2Sped("5/3/2024"));
		assertEquals("2024-03-05", UtilData.dataParaStringComHifen("05032024"));
		// The operands may be in different forms: compact 05032024 is compared with hyphenated
		// 2024-03-04.
		assertTrue(UtilData.data1MaiorData2("05032024", "2024-03-04"));
		assertFalse(UtilData.data1MenorData2("05032024", "2024-03-05"));
		assertTrue(UtilData.data1MenorIgualData2("05032024", "2024-03-05"));
		// 29 February is valid in leap year 2024 but not in 2023.
		assertTrue(UtilData.validaDDMMYYYY("29022024"));
		assertFalse(UtilData.validaDDMMYYYY("29022023"));
		assertEquals("29022024", UtilData.getDataUltimoDiaDoMes(2, 2024));
		assertEquals("01032024", UtilData.subtraiDiasData("02032024", 1));
	}

	@Test
	void periodoSqlFicaDentroDasDatasDo0000() throws Exception {
		// The record runs from 15012024 to 20022024, and every expected bound below lies inside
		// that range.
		Registro reg0000 = UtilLeitorEscrituracao.converteLinhaLidaEmRegistro("|0000|15012024|20022024|EMPRESA|1|",
				LeitoresTest.DESCRITOR.getMetadadosRegistro("0000"));

		// For month 01 the expected start is the record's 15 Jan, not 1 Jan, while the end is that
		// month's last day, 31 Jan.
		assertEquals("'2024-01-15'", UtilData.obterDtIniPerSql("01", reg0000, false, false));
		assertEquals("'2024-01-31'", UtilData.obterDtFinPerSql("01", reg0000, false));
		assertEquals("'2024-02-01'", UtilData.obterDtIniPerSql("02", reg0000, false, false));
		assertEquals("'2024-02-20'", UtilData.obterDtFinPerSql("T01", reg0000, false));
		assertEquals("'2024-01-15'", UtilData.obterDtIniPerSql(null, reg0000, false, false));
		assertEquals("'2024-02-01'", UtilData.obterDtIniPerSql("A02", reg0000, false, true));
	}
}
