/*
 * Parses a valid-values XML element into metadata. It reads a semicolon list of id=description
 * pairs, an optional data source name that also sets a flag, the longest code length,
 * semicolon-separated data-source parameters and a bracketed list of id=value,value entries. Each
 * attribute is optional, and an absent one leaves its field null, false or 0. Malformed parameter
 * or outros text throws ExcecaoDescritorEscrituracaoMalFormado during construction. getValores and
 * getDescricao expose the pair map's keys and values as arrays.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class MetadadosValorValido implements Metadados, Serializable {

    private static final long serialVersionUID = 1210041941902295952L;

    private String id;

    private String dataSource;

    private Map<String, String> valores;

    private boolean usaDataSource;

    private int tamanhoMaiorCodigo = 0;

    private Map<String, String> parametrosDataSource;

    private Map<String, String[]> outros;

    public MetadadosValorValido(Element elementValorValido) {

        // id is assigned before the other attributes so that the error messages built in
        // parserOutros can include it.
        this.id = elementValorValido.getAttribute("id");

        if (UtilElemento.isAtributoXmlNaoNulo(elementValorValido, "valores")) {
            parseValores(elementValorValido.getAttribute("valores"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementValorValido, "datasource")) {
            this.dataSource = elementValorValido.getAttribute("datasource");
            this.usaDataSource = true;
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementValorValido,
                "tamanhoMaiorCodigo")) {
            // Valor não numérico mantém o padrão
            try {
                // trim lets " 12 " parse as 12; non-numeric text such as "doze" falls into the
                // catch and leaves 0.
                this.tamanhoMaiorCodigo = Integer.parseInt(elementValorValido
                        .getAttribute("tamanhoMaiorCodigo").trim());
            } catch (NumberFormatException e) {
                this.tamanhoMaiorCodigo = 0;
            }
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementValorValido,
                "parametrosDataSource")) {
            this.parametrosDataSource = parseParametrosDataSource(elementValorValido
                    .getAttribute("parametrosDataSource"));
        }

        if (UtilElemento.isAtributoXmlNaoNulo(elementValorValido, "outros")) {
            outros = parserOutros(elementValorValido.getAttribute("outros"));
        }
    }

    public void addMetadados(Metadados metadados) {

    }

    public String getId() {
        return id;
    }

    /**
     * Each call replaces the whole pair map rather than merging into the existing one.
     */
    public void parseValores(String atributoValores) {

        // StringTokenizer merges adjacent semicolons, so the empty gap in "a=1;;b=2" produces no
        // pair.
        StringTokenizer tokensValores = new StringTokenizer(atributoValores,
                ";");

        String[] vetorIdValor = UtilString
                .converterTokensParaArray(tokensValores);
        valores = new HashMap<String, String>();

        for (String idValor : vetorIdValor) {

            // "1=Sim;2" gives {"1":"Sim","2":""}; for "a=b=c" only "b" is kept as the value, and a
            // repeated id keeps the later value.
            String[] idValorVetor = idValor.split("=");
            String id = idValorVetor[0];
            String valor = idValorVetor.length > 1 ? idValorVetor[1] : "";
            valores.put(id, valor);
        }
    }

    private Map<String, String> parseParametrosDataSource(
            String atributoParametros) {

        Map<String, String> mapParametros = new HashMap<String, String>();
        StringTokenizer tokensParametros = new StringTokenizer(
                atributoParametros, ";");
        String[] arrayParametros = UtilString
                .converterTokensParaArray(tokensParametros);

        for (int i = 0; i < arrayParametros.length; i++) {

            StringTokenizer tokensIDValorParametro = new StringTokenizer(
                    arrayParametros[i], "=");
            String[] arrayIdValor = UtilString
                    .converterTokensParaArray(tokensIDValorParametro);

            // Exactly one id and one value are required: "a=1" passes, "a" or "a=1=2" throws, and
            // "a==1" passes because the tokenizer merges the equals signs.
            if (arrayIdValor.length == 2) {

                String id = arrayIdValor[0];
                String valor = arrayIdValor[1];
                mapParametros.put(id, valor);

            } else {
                throw new ExcecaoDescritorEscrituracaoMalFormado(
                        "Erro na montagem do atributo parametrosDataSource da tag <valores-validos>");
            }
        }

        return mapParametros;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String[] getDescricao() {

        // Both this array and the one from getValores follow HashMap iteration order, not the
        // order in the attribute, and both are empty when no valores attribute was read.
        if (valores != null) {
            return valores.values().toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    public String[] getValores() {

        if (valores != null) {
            return valores.keySet().toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    public Map<String, String> getValorDescricao() {
        // Returns the internal map itself, or null when no valores attribute was read.
        return valores;
    }

    public boolean isUsaDataSource() {
        return usaDataSource;
    }

    public Map<String, String> getParametrosDataSource() {
        return parametrosDataSource;
    }

    public int getTamanhoMaiorCodigo() {
        return tamanhoMaiorCodigo;
    }

    public Map<String, String[]> getOutros() {
        return outros;
    }

    // O formato do outros é: [id1=v1,v2;id2=v3,v4]
    private Map<String, String[]> parserOutros(String outros) {

        // The text must start with '[' and end with ']', or the else branch throws; "[a=1,2;b=3]"
        // yields {"a":["1","2"],"b":["3"]}.
        if (outros.charAt(0) == '[' && outros.charAt(outros.length() - 1) == ']') {

            // retira os [ ]
            outros = outros.substring(1, outros.length() - 1);

            Map<String, String[]> mapOutros = new HashMap<String, String[]>();
            StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
            String[] arrayOutros = UtilString
                    .converterTokensParaArray(tokensOutros);

            for (int i = 0; i < arrayOutros.length; i++) {

                StringTokenizer tokensIDValoresOutro = new StringTokenizer(
                        arrayOutros[i], "=");
                String[] arrayIdValores = UtilString
                        .converterTokensParaArray(tokensIDValoresOutro);

                // An entry that does not split into exactly one id and one value list, such as "a"
                // or "a=1=2", throws with this element's id in the message.
                if (arrayIdValores.length == 2) {

                    String idOutro = arrayIdValores[0];
                    String valorOutro = arrayIdValores[1];

                    StringTokenizer tokensValorOutro = new StringTokenizer(
                            valorOutro, ",");
                    String[] arrayValoresOutro = UtilString
                            .converterTokensParaArray(tokensValorOutro);
                    mapOutros.put(idOutro, arrayValoresOutro);

                } else {
                    throw new ExcecaoDescritorEscrituracaoMalFormado(
                            "Erro na montagem do atributo outrosCampos da tag <registro> com id = '"
                                    + this.id + "'");
                }

            } // fim do for

            return mapOutros;

        } else {
            throw new ExcecaoDescritorEscrituracaoMalFormado(
                    "Erro na montagem do atributo outros da tag <registro> com id = '"
                            + this.id + "'");
        }

    }
}
