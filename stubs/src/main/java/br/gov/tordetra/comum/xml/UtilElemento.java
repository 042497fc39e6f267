/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.xml;

import org.w3c.dom.Element;

public class UtilElemento {

	/**
	 * @return true quando o atributo existe e não está em branco
	 */
	public static boolean isAtributoXmlNaoNulo(Element elemento, String atributo) {
		return elemento.hasAttribute(atributo) && !elemento.getAttribute(atributo).trim().isEmpty();
	}
}
