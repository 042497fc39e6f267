/*
 * Loads a configuration XML into a DOM once, in the constructor, through the shared LerXML
 * instance, and answers path queries against it. Queries come in two kinds. Section queries take
 * absolute paths under /configurador-vep and read the stored document. Item queries take a
 * relative name and an Element the caller supplies. So the caller first fetches a section
 * NodeList, then passes each of its elements back to get the children. Load failures are reported
 * as ExcecaoLeitorDescritorEscrituracao.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.leitor;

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
 * Esta classe é responsável pela leitura do arquivo XML de configuração do descritor
 * e retorna os elementos XML de cada seção para manipulação.
 *
 */
public class LeitorConfigurador {
	/**
	 * Built by every constructor and never replaced; all section queries run against it.
	 */
	private Document documentConfigurador;
	/**
	 * Set only by the String and File constructors, where it names the file; the InputStream
	 * constructor leaves it null.
	 */
	private String arquivoXml;
	
	/**
	 * Construtor usado para quando se especifica o arquivo como tendo base em um InputStream(ex.:JAR)
	 * 
	 * @param arquivo
	 */
	public LeitorConfigurador(final InputStream arquivo) {
		// Any exception while parsing the stream is wrapped; the message shows the stream object's
		// toString, since no path is known.
		try {
			this.documentConfigurador = LerXML.obterUnicaInstancia().getDOM(arquivo, true);
		} catch (Exception e) {
			throw new ExcecaoLeitorDescritorEscrituracao("Erro durante a localização do arquivo '" + arquivo + "'.", e);
		}
	}
	
	public LeitorConfigurador(final String arquivo) {
		this.arquivoXml = arquivo;
		
		try {
			// The path is resolved through UtilResources rather than opened as a file directly,
			// and any exception is wrapped.
			this.documentConfigurador = LerXML.obterUnicaInstancia().getDOM(UtilResources.getInputStream(arquivo), true);
		} catch (Exception e) {
			throw new ExcecaoLeitorDescritorEscrituracao("Erro durante a localização do arquivo '" + arquivo + "'.", e);
		}
	}
	
	/**
	 * Only FileNotFoundException is wrapped here; other parsing exceptions propagate as the
	 * declared Exception.
	 */
	public LeitorConfigurador(final File arquivo) throws Exception {
		this.arquivoXml = arquivo.getAbsolutePath();
		try {
			this.documentConfigurador = LerXML.obterUnicaInstancia().getDOM(UtilResources.getInputStream(this.arquivoXml), true);
		} catch (FileNotFoundException e) {
			throw new ExcecaoLeitorDescritorEscrituracao("Arquivo não encontrado " + this.arquivoXml, e);
		}
	}
	
	public NodeList getConfiguracaoValidador() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/validacao", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoNucleo() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/nucleo", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoPersistencia() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/persistencia", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoEdicao() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao", this.documentConfigurador);
	}
	
	/**
	 * Relative to the given element. Called with an element from getConfiguracaoValidador, it
	 * matches validador elements nested inside that element's validadores child.
	 */
	public NodeList getConfiguracaoValidadorValidadores(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("validadores/validador", e);
	}
	
	public NodeList getConfiguracaoValidadorObrigatoriedades() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/validacao/obrigatoriedades", this.documentConfigurador);
	}
	
	/**
	 * Expects an element from getConfiguracaoValidadorObrigatoriedades; its direct obrigatoriedade
	 * children are returned.
	 */
	public NodeList getConfiguracaoValidadorObrigatoriedadesObrigatoriedade(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("obrigatoriedade", e);
	}
	
	public NodeList getConfiguracaoValidadorModificadoresObrigatoriedade(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("modificador-obrigatoriedade", e);
	}
	
	public NodeList getConfiguracaoValidadorMensagem(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("mensagens-validacao", e);
	}
	
	public NodeList getConfiguracaoEdicaoObservadores() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao/observadores", this.documentConfigurador);
	}
	
	/**
	 * The same child name is queried by getConfiguracaoNucleoObservadorRegistro. Which section's
	 * observers come back depends only on whether the element came from the edicao or the nucleo
	 * observadores list.
	 */
	public NodeList getConfiguracaoEdicaoObservadorRegistro(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("observador-registro", e);
	}
	
	public NodeList getConfiguracaoEdicaoObservadorCampo(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("observador-campo", e);
	}
	
	public NodeList getConfiguracaoEdicaoRegrasExibicaoArvore() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao/regras-exibicao-arvore", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoEdicaoRegraExibicaoArvore(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("regra-exibicao", e);
	}
	
	public NodeList getConfiguracaoEdicaoCriadoresNosArvore() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao/criadores-nos-arvore", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoEdicaoCriadoresAbas() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao/criadores-abas", this.documentConfigurador);
	}
	
	/**
	 * Pair with getConfiguracaoEdicaoCriadoresNosArvore: pass each element of that list to get its
	 * criador-nos-arvore children.
	 */
	public NodeList getConfiguracaoEdicaoCriadorNosArvore(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("criador-nos-arvore", e);
	}
	
	public NodeList getConfiguracaoEdicaoCriadorAbas(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("criador-abas", e);
	}
	
	public NodeList getConfiguracaoEdicaoBotoes() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/edicao/botoes", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoEdicaoBotao(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("botao", e);
	}
	
	/**
	 * No section getter under persistencia is declared for interceptors or indexes; the caller
	 * supplies the element, for example one from getConfiguracaoPersistencia.
	 */
	public NodeList getConfiguracaoPersistenciaInterceptador(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("interceptador", e);
	}
	
	public NodeList getConfiguracaoPersistenciaIndice(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("indice", e);
	}
	
	public NodeList getConfiguracaoPersistenciaDataSources() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/persistencia/data-sources", this.documentConfigurador);
	}
	
	/**
	 * Expects an element from getConfiguracaoPersistenciaDataSources.
	 */
	public NodeList getConfiguracaoPersistenciaDataSource(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("data-source", e);
	}
	
	public NodeList getConfiguracaoPersistenciaGeradoresRegistro() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/persistencia/geradores-registro", this.documentConfigurador);
	}
	
	public NodeList getConfiguracaoPersistenciaGeradorRegistro(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("gerador-registro", e);
	}

	public NodeList getConfiguracaoNucleoObservadores() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/nucleo/observadores", this.documentConfigurador);
	}

	/**
	 * Expects an element from getConfiguracaoNucleoObservadores, so it returns nucleus observers
	 * rather than editing ones.
	 */
	public NodeList getConfiguracaoNucleoObservadorRegistro(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("observador-registro", e);
	}

	public NodeList getConfiguracaoNucleoGravadoresSessao() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/configurador-vep/nucleo/gravadores-sessao", this.documentConfigurador);
	}

	/**
	 * Expects an element from getConfiguracaoNucleoGravadoresSessao; its gravador-sessao children
	 * are returned.
	 */
	public NodeList getConfiguracaoNucleoGravadorSessao(final Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml("gravador-sessao", e);
	}

}
