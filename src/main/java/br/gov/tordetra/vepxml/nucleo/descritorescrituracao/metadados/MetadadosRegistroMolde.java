/*
 * Turns a template-record XML element into record metadata. The parent constructor reads the
 * element, with zeros and false for its remaining arguments. The optional registrosAplicar and
 * registrosNaoAplicar attributes are then split on semicolons into arrays. The id is a fixed
 * constant and is not read from the element.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosRegistroMolde extends MetadadosRegistro implements Metadados, Serializable, Cloneable {

    private static final long serialVersionUID = -3993286638327504698L;

    protected String[] registrosAplicar;

    protected String[] registrosNaoAplicar;

    public MetadadosRegistroMolde(Element elementoRegistroMolde) {
        super(elementoRegistroMolde, 0, 0, false);

        if (UtilElemento.isAtributoXmlNaoNulo(elementoRegistroMolde,
                "registrosAplicar")) {
            String registros = elementoRegistroMolde
                    .getAttribute("registrosAplicar");
            // "R1;R2" gives ["R1","R2"]; when the attribute check fails the field stays null, so
            // both getters can return null.
            this.registrosAplicar = registros.split(";");
        }
        if (UtilElemento.isAtributoXmlNaoNulo(elementoRegistroMolde,
                "registrosNaoAplicar")) {
            String registros = elementoRegistroMolde
                    .getAttribute("registrosNaoAplicar");
            this.registrosNaoAplicar = registros.split(";");
        }
    }

    public String getId() {
        return "registro-molde";
    }

    public String[] getRegistrosAplicar() {
        return registrosAplicar;
    }

    public String[] getRegistrosNaoAplicar() {
        return registrosNaoAplicar;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
