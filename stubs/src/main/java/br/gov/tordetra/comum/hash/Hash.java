/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo, sobre java.security.MessageDigest.
 */
package br.gov.tordetra.comum.hash;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class Hash {

	private MessageDigest digest;

	/**
	 * @param provedor provedor de segurança, ex. "SUN"
	 * @param algoritmo algoritmo de resumo, ex. "SHA1"
	 */
	public Hash(String provedor, String algoritmo) {
		try {
			digest = MessageDigest.getInstance(algoritmo, provedor);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Algoritmo " + algoritmo + " indisponível no provedor " + provedor, e);
		}
	}

	public void atualizar(byte[] bytes, int inicio, int quantidade) {
		digest.update(bytes, inicio, quantidade);
	}

	/**
	 * @return o resumo dos bytes recebidos até aqui, em hexadecimal; o resumo em curso continua
	 */
	public String gerarHashString() {
		try {
			StringBuilder hexa = new StringBuilder();
			for (byte b : ((MessageDigest) digest.clone()).digest()) {
				hexa.append(String.format("%02x", b));
			}
			return hexa.toString();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
