/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class UtilResources {

	/**
	 * Abre um recurso do classpath (com ou sem "/" no início) ou, se não houver, um arquivo com
	 * esse caminho.
	 */
	public static InputStream getInputStream(String caminho) throws FileNotFoundException {
		String recurso = caminho.startsWith("/") ? caminho.substring(1) : caminho;
		InputStream stream = UtilResources.class.getClassLoader().getResourceAsStream(recurso);
		if (stream != null) {
			return stream;
		}
		if (new File(caminho).isFile()) {
			return new FileInputStream(caminho);
		}
		throw new FileNotFoundException("Recurso ou arquivo não encontrado: " + caminho);
	}
}
