/*
 * Describes how one record is edited: whether invalid or existing records are saved, what is
 * displayed, and its position. It also collects the child metadata built for it, such as
 * observers, search, panels and tab creator. The constructor fills the scalar settings from the
 * XML element, falling back to a template instance (molde) and then to the field defaults. After
 * construction, children are attached one by one through addMetadados, which routes each to its
 * slot by runtime type. The template contributes only scalar flags and position, never children.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class MetadadosEdicaoRegistro implements Metadados, Serializable {

    private static final long                        serialVersionUID                = 1210041941902295952L;

    private String                                   id;

    /**
     * This flag is filled from the XML attribute named gravarRegistroInvalido, not
     * gravarCampoInvalido.
     */
    private boolean                                  gravarCampoInvalido             = true;

    private boolean                                  gravarRegistroExistente         = true;

    private boolean                                  exibirRegistrosFilhos           = true;

    private boolean                                  exibir                          = true;

    protected boolean                                exibirRegistroUnicoSemTabela    = false;

    /**
     * Default position used when neither the XML nor the template supplies one.
     */
    private int                                      posicao                         = 100;

    private List<MetadadosObservadorCampoEdicaoVep>  metadadosObservadoresCampos     = new ArrayList<MetadadosObservadorCampoEdicaoVep>();

    private MetadadosPesquisa                        metadadosPesquisa;

    private List<MetadadosObservadorRegistroEdicaoVep> metadadosObservadoresRegistro = new ArrayList<MetadadosObservadorRegistroEdicaoVep>();

    private MetadadosEdicaoCriadorAbas metadadosCriadorAbas;

    private MetadadosEdicaoPainelBotoes metadadosEdicaoPainelBotoes;

    private MetadadosEdicaoPainelRegistro metadadosEdicaoPainelRegistro;

    /**
     * Each setting is resolved in order: XML attribute first, then the template's value, then the
     * field default. For example, if posicao is absent and the template has 50, the record gets
     * 50; if the template is null it gets 100. A null template is allowed and simply skips the
     * second step.
     */
    public MetadadosEdicaoRegistro(Element elementRegistro, MetadadosEdicaoRegistro metadadosEdicaoMolde) {
        // The id is read without a presence check. DOM getAttribute returns an empty string when
        // the attribute is missing, so id is never null here.
        this.id = elementRegistro.getAttribute("id");

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "gravarRegistroInvalido")) {
            this.gravarCampoInvalido = Boolean.parseBoolean(elementRegistro.getAttribute("gravarRegistroInvalido"));
        } else if (metadadosEdicaoMolde != null) {
            this.gravarCampoInvalido = metadadosEdicaoMolde.gravarCampoInvalido;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "gravarRegistroExistente")) {
            this.gravarRegistroExistente = Boolean.parseBoolean(elementRegistro.getAttribute("gravarRegistroExistente"));
        } else if (metadadosEdicaoMolde != null) {
            this.gravarRegistroExistente = metadadosEdicaoMolde.gravarRegistroExistente;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "exibirRegistrosFilhos")) {
            this.exibirRegistrosFilhos = Boolean.parseBoolean(elementRegistro.getAttribute("exibirRegistrosFilhos"));
        } else if (metadadosEdicaoMolde != null) {
            this.exibirRegistrosFilhos = metadadosEdicaoMolde.exibirRegistrosFilhos;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "exibirRegistroUnicoSemTabela")) {
            this.exibirRegistroUnicoSemTabela = Boolean.parseBoolean(elementRegistro.getAttribute("exibirRegistroUnicoSemTabela"));
        } else if (metadadosEdicaoMolde != null) {
            this.exibirRegistroUnicoSemTabela = metadadosEdicaoMolde.exibirRegistroUnicoSemTabela;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "exibir")) {
            this.exibir = Boolean.parseBoolean(elementRegistro.getAttribute("exibir"));
        } else if (metadadosEdicaoMolde != null) {
            this.exibir = metadadosEdicaoMolde.exibir;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "posicao")) {
            // A non-numeric posicao such as "abc" makes Integer.parseInt throw
            // NumberFormatException and aborts construction.
            this.posicao = Integer.parseInt(elementRegistro.getAttribute("posicao"));
        } else if (metadadosEdicaoMolde != null) {
            this.posicao = metadadosEdicaoMolde.posicao;
        }
    }

    /**
     * Observers accumulate in lists. Search, the button and record panels, and the tab creator
     * hold one value each, so a later child of the same type replaces the earlier one. Types that
     * match none of these branches are ignored silently.
     */
    public void addMetadados(Metadados e) {
        if (e instanceof MetadadosObservadorCampoEdicaoVep) {
            this.metadadosObservadoresCampos.add((MetadadosObservadorCampoEdicaoVep) e);
        } else if (e instanceof MetadadosObservadorRegistroEdicaoVep) {
            this.metadadosObservadoresRegistro.add((MetadadosObservadorRegistroEdicaoVep) e);
        } else if (e instanceof MetadadosPesquisa) {
            this.metadadosPesquisa = (MetadadosPesquisa) e;
        } else if (e instanceof MetadadosEdicaoPainelBotoes) {
            this.metadadosEdicaoPainelBotoes = (MetadadosEdicaoPainelBotoes) e;
        } else if (e instanceof MetadadosEdicaoPainelRegistro) {
            this.metadadosEdicaoPainelRegistro = (MetadadosEdicaoPainelRegistro) e;
        } else if (e instanceof MetadadosEdicaoCriadorAbas) {
            this.metadadosCriadorAbas = (MetadadosEdicaoCriadorAbas) e;
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this record.
     */
    public List<MetadadosObservadorCampoEdicaoVep> getMetadadosObservadoresCampoEdicao() {
        return this.metadadosObservadoresCampos;
    }

    public boolean isGravarCampoInvalido() {
        return this.gravarCampoInvalido;
    }

    public List<MetadadosObservadorRegistroEdicaoVep> getMetadadosObservadoresRegistroEdicao() {
        return this.metadadosObservadoresRegistro;
    }

    public boolean isExibir() {
        return this.exibir;
    }

    public boolean isExibirRegistroUnicoSemTabela() {
        return this.exibirRegistroUnicoSemTabela;
    }

    public MetadadosPesquisa getMetadadosPesquisa() {
        return this.metadadosPesquisa;
    }

    /**
     * Static accessor for the class serialization constant, independent of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public MetadadosEdicaoPainelBotoes getMetadadosEdicaoPainelBotoes() {
        return this.metadadosEdicaoPainelBotoes;
    }

    public MetadadosEdicaoPainelRegistro getMetadadosEdicaoPainelRegistro() {
        return this.metadadosEdicaoPainelRegistro;
	}

    public int getPosicao() {
        return this.posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public MetadadosEdicaoCriadorAbas getMetadadosCriadorAbas() {
        return this.metadadosCriadorAbas;
    }

    public void setMetadadosCriadorAbas(MetadadosEdicaoCriadorAbas metadadosCriadorAbas) {
        this.metadadosCriadorAbas = metadadosCriadorAbas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGravarCampoInvalido(boolean gravarCampoInvalido) {
        this.gravarCampoInvalido = gravarCampoInvalido;
    }

    public void setExibir(boolean exibir) {
        this.exibir = exibir;
    }

    public void setExibirRegistroUnicoSemTabela(boolean exibirRegistroUnicoSemTabela) {
        this.exibirRegistroUnicoSemTabela = exibirRegistroUnicoSemTabela;
    }

    public boolean isGravarRegistroExistente() {
        return this.gravarRegistroExistente;
    }

    public boolean isExibirRegistrosFilhos() {
        return this.exibirRegistrosFilhos;
    }

    /**
     * Lists every setting and child. The observer lists and nested metadata appear through their
     * own toString.
     */
    @Override
    public String toString() {
        return "MetadadosEdicaoRegistro [id=" + this.id + ", gravarCampoInvalido=" + this.gravarCampoInvalido + ", gravarRegistroExistente="
                + this.gravarRegistroExistente + ", exibirRegistrosFilhos=" + this.exibirRegistrosFilhos + ", exibir=" + this.exibir
                + ", exibirRegistroUnicoSemTabela=" + this.exibirRegistroUnicoSemTabela + ", posicao=" + this.posicao + ", metadadosObservadoresCampos="
                + this.metadadosObservadoresCampos + ", metadadosPesquisa=" + this.metadadosPesquisa + ", metadadosObservadoresRegistro="
                + this.metadadosObservadoresRegistro + ", metadadosCriadorAbas=" + this.metadadosCriadorAbas + ", metadadosEdicaoPainelBotoes="
                + this.metadadosEdicaoPainelBotoes + ", metadadosEdicaoPainelRegistro=" + this.metadadosEdicaoPainelRegistro + "]";
    }

}
