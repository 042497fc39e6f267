package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração de gravador de sessão
 */
public class ConfiguracoesNucleoGravadorSessao extends MetadadosObjetoConfigurador {

    /**
     * Contrutor de um gravador de sessão
     * @param elementoXML representação XML do bloco
     */
    public ConfiguracoesNucleoGravadorSessao(Element elementoXML) {
        // Adds no state. ConfiguracoesNucleoGravadoresSessao collects it by this type.
        super(elementoXML);
    }
    
}
