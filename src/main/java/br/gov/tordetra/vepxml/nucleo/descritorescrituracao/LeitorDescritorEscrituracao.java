/*
 * Parses a descriptor XML document into a DOM once, at construction, and then answers path queries
 * against it through the shared LerXML instance. The constructors take a stream, a resource name
 * resolved by UtilResources, or a File whose absolute path is resolved the same way.
 * Document-level queries use absolute paths from the descritor-escrituracao root. The
 * Element-taking queries evaluate a relative name against the element passed in, so callers feed
 * them elements taken from earlier results, such as a bloco from getBlocos.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import br.gov.tordetra.comum.util.UtilResources;
import br.gov.tordetra.comum.xml.LerXML;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorDescritorEscrituracao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Classe responsável pela leitura do descritor de escrituração vepxml.
 */
public class LeitorDescritorEscrituracao {

	/**
	 * Set by every constructor and read by each document-level query; if parsing fails, the
	 * constructor throws, so no instance exists without it.
	 */
	private Document documentDescritorEscrituracao;
	/**
	 * Only the String and File constructors set this; it stays null when the reader is built from
	 * a stream.
	 */
	private String arquivoXml;

    public LeitorDescritorEscrituracao(InputStream arquivo) {
        try{
            this.documentDescritorEscrituracao = LerXML.obterUnicaInstancia().getDOM(arquivo, true);
        } catch (Exception e) {
            // No file name is known here, so the message embeds the stream object's string form.
            throw new ExcecaoLeitorDescritorEscrituracao("Erro durante a localização do arquivo '" + arquivo + "'.", e);
        }
    }

	/**
	 * @param arquivo O nome do arquivo com o descritor. Para utilizar o construtor preferencialmente este arquivo deve encontrar-se dentro do classpath.
	 */
	public LeitorDescritorEscrituracao(String arquivo) {
        this.arquivoXml = arquivo;
        try {
            // Any failure, whether the resource lookup or the parse, is wrapped in the same
            // exception type.
            this.documentDescritorEscrituracao =  LerXML.obterUnicaInstancia().getDOM(UtilResources.getInputStream(arquivo), true);
        } catch (Exception e) {
            throw new ExcecaoLeitorDescritorEscrituracao("Erro durante a localização do arquivo '" + arquivo + "'.", e);
        }
	}

	/**
	 * Only FileNotFoundException is wrapped here; any other exception from lookup or parsing
	 * propagates as declared.
	 */
	public LeitorDescritorEscrituracao(File arquivo) throws Exception{
		this.arquivoXml = arquivo.getAbsolutePath();
		try {
			// The absolute path goes through the same UtilResources lookup as the String
			// constructor.
			this.documentDescritorEscrituracao = LerXML.obterUnicaInstancia().getDOM(UtilResources.getInputStream(arquivoXml),
					true);
		} catch (FileNotFoundException e) {
			throw new ExcecaoLeitorDescritorEscrituracao("Arquivo não encontrado " + arquivoXml,e);
		}
	}

    /**
     * Retorna uma lista todos os blocos definidos em um descritor de escrituracao. 
     * Esta lista contém todas as tags bloco que são filhas diretas da tag descritor-escrituracao. 
     *
     * @return Uma lista de blocos.
     */
    public NodeList getBlocos() {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/descritor-escrituracao/bloco", this.documentDescritorEscrituracao);
    }

    public NodeList getRegistroMolde() {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/descritor-escrituracao/registro-molde", this.documentDescritorEscrituracao);
    }

    /**
     * Retorna a lista de registros de um elemento xml qualquer
     */
    public NodeList getRegistros(Element e) {
        // The path is relative, so the result depends entirely on which element is passed; the
        // same name under a bloco or a registro gives different lists.
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("registro", e);
    }

    public NodeList getCampos(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("campo", e);
    }

    public NodeList getValidador(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("validador", e);
    }

    public NodeList getObrigatoriedade(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("obrigatoriedade", e);
    }

    public NodeList getObservadorCampo(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("observadorCampo", e);
    }

    public NodeList getObservadorRegistro(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("observadorRegistro", e);
    }

    public NodeList getPesquisa(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("pesquisa", e);
    }

    public NodeList getValorValido(Element e) {
        // The queried tag is valores-validos, not a singular form.
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("valores-validos", e);
    }

    public NodeList getEdicao(Element e) {
        return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("edicao", e);
    }

    public String getIdDescritor() {
        // Attribute paths return the attribute's text as a String rather than a node list.
        return LerXML.obterUnicaInstancia().getCampo("/descritor-escrituracao/@id", this.documentDescritorEscrituracao);
    }

    public String getConfiguradorDescritor() {
        return LerXML.obterUnicaInstancia().getCampo("/descritor-escrituracao/@configurador", this.documentDescritorEscrituracao);
    }

    /**
     * Recupera o atributo versao da tag descritor-escrituracao
    */
    public String getVersaoDescritor(){
    	return LerXML.obterUnicaInstancia().getCampo("/descritor-escrituracao/@versao", this.documentDescritorEscrituracao);
    }
}
