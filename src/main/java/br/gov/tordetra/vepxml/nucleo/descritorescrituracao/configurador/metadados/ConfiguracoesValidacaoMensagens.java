/*
 * Holds the settings for the validation-message provider read from one XML element: an optional
 * class name and an optional file name. Each is read only when UtilElemento.isAtributoXmlNaoNulo
 * accepts the attribute; otherwise its getter returns null.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

public class ConfiguracoesValidacaoMensagens implements Metadados, Serializable {

	private static final long serialVersionUID = 1210041941902295952L;

	/**
	 * The id is this fixed value for every instance, whatever the XML says. No setter exists.
	 */
	private String id = "PROVEDOR_MSG_VALIDACAO";

	private String classe;

    private String arquivo;

    public ConfiguracoesValidacaoMensagens(Element elementMensagensValidacao) {
        if (UtilElemento.isAtributoXmlNaoNulo(elementMensagensValidacao, "classe")) {
            this.classe = elementMensagensValidacao.getAttribute("classe");
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementMensagensValidacao, "arquivo")) {
            this.arquivo = elementMensagensValidacao.getAttribute("arquivo");
        }
	}

	/**
	 * Has no child metadata, so anything passed in is discarded.
	 */
	public void addMetadados(Metadados e) {
	}

	public String getId() {
		return id;
	}

    public String getClasse() {
        return classe;
    }

    public String getArquivo() {
        return arquivo;
    }

}
