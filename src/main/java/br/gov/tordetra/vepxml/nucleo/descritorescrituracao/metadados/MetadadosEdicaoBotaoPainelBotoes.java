/*
 * Describes one button of the button panel, built from its XML element in the constructor and read
 * through getters afterwards. The constructor checks the required attributes icone and then
 * action, throwing ExcecaoDescritorEscrituracaoMalFormado that names the button id. A descriptor
 * missing both therefore reports only the icon. Numeric attributes fall back to defaults when
 * absent, and when present are parsed with Integer.parseInt, so text such as "10px" raises
 * NumberFormatException instead.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Metadados de um botão do painel de botões.
 * Ex:
 *    <botao id="salvarEntrada" icone="/icones/16x16/filesave.png" tooltip="Salva os dados desta nota" action="salvar"/>
 */
public class MetadadosEdicaoBotaoPainelBotoes implements Metadados, Serializable {

	private static final long serialVersionUID = -910130653261259310L;
	
	protected String id;
	
	protected String icone;
	
	protected String tooltip;

	protected String action;
	
	protected int x = 0;

	protected int y = 0;
	
	protected String[] insets;
	
	/**
	 * Width stays 100 unless a largura attribute is present.
	 */
	protected int largura = 100;

	/**
	 * Optional caption that stays null when the texto attribute is absent, unlike the required
	 * icone.
	 */
	private String texto;
	
	public MetadadosEdicaoBotaoPainelBotoes(Element elementoBotao) {
		
		this.id = elementoBotao.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "icone")) {
			this.icone = elementoBotao.getAttribute("icone");
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Atributo obrigatório \"icone\" não definido para o botão " + this.id);
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "tooltip")) {
			this.tooltip = elementoBotao.getAttribute("tooltip");
		} 
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "action")) {
			this.action = elementoBotao.getAttribute("action");
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Atributo obrigatório \"action\" não definido para o botão " + this.id);
		}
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
			// Splits on semicolons, so "2;4;2;4" gives four strings. The number of parts and
			// whether each is numeric are not checked here, and the parts stay strings.
			this.insets = insetsStr.split(";");
		} else {
			// Coloca default o inset de 0.
			this.insets = new String[] { "0", "0", "0", "0" };
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementoBotao, "texto")) {
			this.texto = elementoBotao.getAttribute("texto");
		}
		
	}
	
	/**
	 * Buttons accept no children, so the call does nothing.
	 */
	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return id;
	}

	public String getIcone() {
		return icone;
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

	public String getTexto() {
		return texto;
	}
}
