/*
 * Groups one field type's settings in a single object: the type, required flag, size, decimals,
 * fixed-size flag, mask, ordered value map, ordering text and format code. All of them are set
 * only by the constructor and read back through getters, since the class has no setters.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ModificadorTipo implements Serializable {

    private EnumTipoCampo tipo;

    private boolean obrigatorio;

    private int tamanho;

    private int decimais;

    private boolean tamanhoFixo;

    private String mascara;

    /**
     * A LinkedHashMap keeps the values in the order they were inserted.
     */
    private LinkedHashMap<String, String> valores;

    private String ordemValores;

    private String codFormato;

    public ModificadorTipo(EnumTipoCampo tipo, boolean obrigatorio,
            int tamanho, int decimais, boolean tamanhoFixo, String mascara,
            LinkedHashMap<String, String> valores, String ordemValores,
            String codFormato) {

        super();
        this.tipo = tipo;
        this.obrigatorio = obrigatorio;
        this.tamanho = tamanho;
        this.decimais = decimais;
        this.tamanhoFixo = tamanhoFixo;
        this.mascara = mascara;
        // The map is stored as given, not copied, so later changes made by the caller show through
        // getValores.
        this.valores = valores;
        this.ordemValores = ordemValores;
        this.codFormato = codFormato;
    }

    public EnumTipoCampo getTipo() {
        return tipo;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public int getTamanho() {
        return tamanho;
    }

    public int getDecimais() {
        return decimais;
    }

    public boolean isTamanhoFixo() {
        return tamanhoFixo;
    }

    public String getMascara() {
        return mascara;
    }

    public LinkedHashMap<String, String> getValores() {
        return valores;
    }

    public String getOrdemValores() {
        return ordemValores;
    }

    public String getCodFormato() {
        return codFormato;
    }
}
