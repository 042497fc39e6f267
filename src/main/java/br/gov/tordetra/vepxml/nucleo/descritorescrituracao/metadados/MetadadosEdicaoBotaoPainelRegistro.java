/*
 * Describes one button of the record panel, filled from its XML element in the constructor and
 * exposed through getters. texto and action are required and checked in that order, each failing
 * with ExcecaoDescritorEscrituracaoMalFormado that names the button id. Tooltip, position, width
 * and insets are optional: x and y default to 0, width to 100 and insets to four zeros.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Metadados de um botão do painel de registro.
 * Ex:
 *    <botao id="salvarEntrada" texto="Gravar" tooltip="Salva os dados desta nota" action="salvar"/>
 */
public class MetadadosEdicaoBotaoPainelRegistro implements Metadados, Serializable {

	protected String id;

	protected String texto;

	protected String tooltip;

	protected String action;

	protected int x;

	protected int y;

	protected String[] insets;

	/**
	 * Width used when the largura attribute is absent.
	 */
	protected int largura = 100;

	public MetadadosEdicaoBotaoPainelRegistro(Element elementoBotao) {
		this.id = elementoBotao.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "texto")) {
			this.texto = elementoBotao.getAttribute("texto");
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Atributo obrigatório \"texto\" não definido para o botão "
					+ this.id);
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "tooltip")) {
			this.tooltip = elementoBotao.getAttribute("tooltip");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "action")) {
			this.action = elementoBotao.getAttribute("action");
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Atributo obrigatório \"action\" não definido para o botão "
					+ this.id);
		}
		// Integer.parseInt throws NumberFormatException on non-integer text, so a bad x, y or
		// largura aborts construction of the button.
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "x")) {
			this.x = Integer.parseInt(elementoBotao.getAttribute("x"));
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "y")) {
			this.y = Integer.parseInt(elementoBotao.getAttribute("y"));
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "largura")) {
			this.largura = Integer.parseInt(elementoBotao.getAttribute("largura"));
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "insets")) {
			String insetsStr = elementoBotao.getAttribute("insets");
			// Insets here are separated by commas, so "2,4,2,4" becomes four strings. No count or
			// numeric check is made.
			this.insets = insetsStr.split(",");
		} else {
			// Coloca default o inset de 0.
			this.insets = new String[] { "0", "0", "0", "0" };
		}
	}

	/**
	 * No child metadata are kept for a button.
	 */
	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return id;
	}

	public String getTexto() {
		return texto;
	}

	public String getTooltip() {
		return tooltip;
	}

	public String getAction() {
		return action;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String[] getInsets() {
		return insets;
	}
}
