/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.hash;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class UtilCRC {

	/**
	 * @return o CRC32 dos bytes UTF-8 do texto
	 */
	public static Long calcularCrc(CharSequence texto) {
		CRC32 crc = new CRC32();
		crc.update(texto.toString().getBytes(StandardCharsets.UTF_8));
		return crc.getValue();
	}
}
