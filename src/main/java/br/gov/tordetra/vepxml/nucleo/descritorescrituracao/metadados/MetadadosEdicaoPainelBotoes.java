/*
 * Holds the display flags and buttons for a button panel described by one XML element. The
 * constructor overrides each flag only when UtilElemento.isAtributoXmlNaoNulo accepts its
 * attribute. The button list starts empty and grows through addMetadados as child metadata are
 * attached. Callers receive the live list from getBotoes.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class MetadadosEdicaoPainelBotoes implements Metadados, Serializable {

    /**
     * Defaults when the XML omits the attribute: the panel and the include and delete buttons are
     * shown, and the search button is hidden.
     */
    protected boolean           exibir                       = true;

    protected boolean           exibirBotaoIncluir           = true;

    protected boolean           exibirBotaoExcluir           = true;

    protected boolean           exibirBotaoPesquisar         = false;

    protected List<MetadadosEdicaoBotaoPainelBotoes> botoes = new ArrayList<MetadadosEdicaoBotaoPainelBotoes>();

    /**
     * Boolean.parseBoolean yields true only for "true", ignoring case. Any other present value,
     * such as "yes", turns the flag off.
     */
    public MetadadosEdicaoPainelBotoes(Element elementoPainelBotoes) {
        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelBotoes, "exibirBotaoIncluir")) {
            this.exibirBotaoIncluir = Boolean.parseBoolean(elementoPainelBotoes.getAttribute("exibirBotaoIncluir"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelBotoes, "exibirBotaoExcluir")) {
            this.exibirBotaoExcluir = Boolean.parseBoolean(elementoPainelBotoes.getAttribute("exibirBotaoExcluir"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelBotoes, "exibirBotaoPesquisar")) {
            this.exibirBotaoPesquisar = Boolean.parseBoolean(elementoPainelBotoes.getAttribute("exibirBotaoPesquisar"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelBotoes, "exibir")) {
            this.exibir = Boolean.parseBoolean(elementoPainelBotoes.getAttribute("exibir"));
        }
	}

	/**
	 * Every child must be a MetadadosEdicaoBotaoPainelBotoes. Any other Metadados type makes the
	 * cast throw ClassCastException.
	 */
	public void addMetadados(Metadados e) {
	    this.botoes.add((MetadadosEdicaoBotaoPainelBotoes) e);	    
	}

	/**
	 * The panel has no identifier, so callers get null.
	 */
	public String getId() {
		return null;
	}

    public List<MetadadosEdicaoBotaoPainelBotoes> getBotoes() {
        return this.botoes;
    }

    public boolean isExibirBotaoIncluir() {
        return this.exibirBotaoIncluir;
    }

    public boolean isExibirBotaoExcluir() {
        return this.exibirBotaoExcluir;
    }

    public boolean isExibirBotaoPesquisar() {
        return this.exibirBotaoPesquisar;
    }

    public boolean isExibir() {
        return this.exibir;
    }

}
