/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.util;

import java.util.StringTokenizer;

public class UtilString {

	public static String[] converterTokensParaArray(StringTokenizer tokens) {
		String[] array = new String[tokens.countTokens()];
		for (int i = 0; i < array.length; i++) {
			array[i] = tokens.nextToken();
		}
		return array;
	}
}
