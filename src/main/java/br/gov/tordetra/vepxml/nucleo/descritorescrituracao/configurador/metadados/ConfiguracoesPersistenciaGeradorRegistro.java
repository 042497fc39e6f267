package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração de gerador de registros
 */
public class ConfiguracoesPersistenciaGeradorRegistro extends MetadadosObjetoConfigurador {


    /**
     * Construtor padrão de um novo gerador de registros
     * @param elementoXML representação XML do gerador de registros
     */
    public ConfiguracoesPersistenciaGeradorRegistro(Element elementoXML) {
        // Adds no state. All reading of elementoXML is left to MetadadosObjetoConfigurador.
        super(elementoXML);
    }
}
