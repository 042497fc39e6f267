package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do observador de registro
 */
public class ConfiguracoesNucleoObservadorRegistro extends
        MetadadosObjetoConfigurador {

    /**
     * Construtor
     * 
     * @param elementoXML
     */
    public ConfiguracoesNucleoObservadorRegistro(Element elementoXML) {
        // Adds no state. ConfiguracoesNucleoObservadores keeps it because of this type.
        super(elementoXML);
    }

}
