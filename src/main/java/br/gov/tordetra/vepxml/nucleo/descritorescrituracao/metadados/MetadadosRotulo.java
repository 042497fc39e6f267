/*
 * Reads a label's id, content, optional font, integer position and width from one XML element, and
 * ignores any child metadata passed in.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosRotulo implements Metadados, Serializable {

    private static final long serialVersionUID = 4487951523054578971L;

    private String id;

    private String conteudo;

    private int x;

    private int y;

    private int largura;

    private String fonte;

    public MetadadosRotulo(Element e) {

        this.id = e.getAttribute("id");
        this.conteudo = e.getAttribute("conteudo");
        // x, y and largura must hold integer text; a missing or non-numeric attribute makes
        // Integer.parseInt throw NumberFormatException out of the constructor.
        this.x = Integer.parseInt(e.getAttribute("x"));
        this.y = Integer.parseInt(e.getAttribute("y"));
        this.largura = Integer.parseInt(e.getAttribute("largura"));
        // Only fonte falls back to null; id and conteudo keep whatever getAttribute returns.
        this.fonte = UtilElemento.isAtributoXmlNaoNulo(e, "fonte") ? e
                .getAttribute("fonte") : null;
    }

    public void addMetadados(Metadados e) {
    }

    public String getId() {
        return id;
    }

    public String getConteudo() {
        return conteudo;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getLargura() {
        return largura;
    }

    public String getFonte() {
        return fonte;
    }
}
