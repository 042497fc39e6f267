/*
 * Holds the save and cancel button flags, plus extra buttons, for a record panel described by one
 * XML element. Both flags default to shown and change only when their attribute is accepted.
 * Buttons arrive later through addMetadados and are exposed as the live list.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class MetadadosEdicaoPainelRegistro implements Metadados, Serializable {

    protected boolean           exibirBotaoSalvar = true;

    protected boolean           exibirBotaoCancelar = true;

    protected List<MetadadosEdicaoBotaoPainelRegistro> botoes = new ArrayList<MetadadosEdicaoBotaoPainelRegistro>();

    public MetadadosEdicaoPainelRegistro(Element elementoPainelRegistro) {
        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelRegistro, "exibirBotaoSalvar")) {
            this.exibirBotaoSalvar = Boolean.parseBoolean(elementoPainelRegistro.getAttribute("exibirBotaoSalvar"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementoPainelRegistro, "exibirBotaoCancelar")) {
            this.exibirBotaoCancelar = Boolean.parseBoolean(elementoPainelRegistro.getAttribute("exibirBotaoCancelar"));
        }

	}

	/**
	 * Only MetadadosEdicaoBotaoPainelRegistro children are accepted. Any other type fails the cast
	 * with ClassCastException.
	 */
	public void addMetadados(Metadados e) {
	    this.botoes.add((MetadadosEdicaoBotaoPainelRegistro) e);	    
	}

	/**
	 * This panel has no identifier, so null is returned.
	 */
	public String getId() {
		return null;
	}

    public List<MetadadosEdicaoBotaoPainelRegistro> getBotoes() {
        return this.botoes;
    }

    public boolean isExibirBotaoSalvar() {
        return this.exibirBotaoSalvar;
    }

    public boolean isExibirBotaoCancelar() {
        return this.exibirBotaoCancelar;
    }

}
