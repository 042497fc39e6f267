/*
 * Builds validator metadata from an XML element, and the parent metadata decides how campoMsg is
 * filled. A record or template-record parent takes it from the element's campoMsg attribute, while
 * a field parent supplies its own id. Both branches require the integer tipo attribute and throw
 * ExcecaoDescritorEscrituracaoMalFormado without it; for any other parent, campoMsg and
 * tipoValidador stay null. The optional outrosCamposEnvolvidosValidacao list and
 * habilitadoNaEdicao flag are then read for every parent, and setters can change the type and flag
 * after construction.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosValidador implements Metadados, Serializable {

    private static final long serialVersionUID = -2928240993741997928L;

    private String id;

    private EnumTipoValidador tipoValidador;

    private String campoMsg;

    /**
     * Starts empty so the getter returns an empty array rather than null when the attribute is
     * absent.
     */
    private String[] outrosCamposEnvolvidosValidacao = new String[0];

    private boolean habilitadoNaEdicao = true;

    public MetadadosValidador(Element elementValidador, Metadados pai) {

        // Comum a regras de nível de campo e nível de registro
        this.id = elementValidador.getAttribute("id");
        this.habilitadoNaEdicao = true;

        // O metadado pai é um registro (ou registro molde)?
        if (pai instanceof MetadadosRegistro
                || pai instanceof MetadadosRegistroMolde) {

            this.campoMsg = elementValidador.getAttribute("campoMsg");

            // Recupera o tipo do validador, que é Inteiro
            if (UtilElemento.isAtributoXmlNaoNulo(elementValidador, "tipo")) {
                // The tipo text must parse as an integer, otherwise NumberFormatException escapes
                // the constructor; the number is then mapped through EnumTipoValidador.getEnum.
                this.tipoValidador = EnumTipoValidador
                        .getEnum(Integer
                                .parseInt(elementValidador.getAttribute("tipo")));
            } else {
                throw new ExcecaoDescritorEscrituracaoMalFormado(
                        "É necessário informar o atributo tipo para todas as tags validadores filhas de tags registro. Registro: "
                                + pai.getId());
            }

        } else if (pai instanceof MetadadosCampo) {

            // A field-level validator reports against the owning field's id instead of reading
            // campoMsg from the element.
            this.campoMsg = pai.getId();

            if (UtilElemento.isAtributoXmlNaoNulo(elementValidador, "tipo")) {
                this.tipoValidador = EnumTipoValidador
                        .getEnum(Integer
                                .parseInt(elementValidador.getAttribute("tipo")));
            } else {
                throw new ExcecaoDescritorEscrituracaoMalFormado(
                        "É necessário informar o atributo tipo para todas as tags validadores filhas de tags registro. Registro: "
                                + pai.getId());
            }

        }

        // Verifica se possui outros campos envolvidos na validação
        if (UtilElemento.isAtributoXmlNaoNulo(elementValidador,
                "outrosCamposEnvolvidosValidacao")) {

            String outrosCampos = elementValidador
                    .getAttribute("outrosCamposEnvolvidosValidacao");
            // "c1;c2" becomes ["c1","c2"], replacing the empty default.
            this.outrosCamposEnvolvidosValidacao = outrosCampos.split(";");
        }

        // Verifica se é habilitado na edição (por padrão é habilitado)
        if (UtilElemento.isAtributoXmlNaoNulo(elementValidador,
                "habilitadoNaEdicao")) {

            // parseBoolean gives true only for "true" in any letter case, so a value such as "sim"
            // or "1" disables the validator in editing.
            this.habilitadoNaEdicao = Boolean.parseBoolean(elementValidador
                    .getAttribute("habilitadoNaEdicao"));
        }
    }

    public void addMetadados(Metadados metadados) {

    }

    public String getId() {
        return id;
    }

    public String getCampoMsg() {
        return campoMsg;
    }

    public EnumTipoValidador getTipoValidador() {
        return tipoValidador;
    }

    public void setTipoValidador(EnumTipoValidador tipoValidador) {
        this.tipoValidador = tipoValidador;
    }

    public String[] getOutrosCamposEnvolvidosValidacao() {
        return outrosCamposEnvolvidosValidacao;
    }

    public boolean isHabilitadoNaEdicao() {
        return habilitadoNaEdicao;
    }

    public void setHabilitadoNaEdicao(boolean habilitado) {
        this.habilitadoNaEdicao = habilitado;
    }
}
