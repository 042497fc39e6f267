package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.leitor;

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
 * Classe responsável por fazer a leitura dos dados do descritor de escrituração
 * a partir de um documento XML.
 * 
 */
public class LeitorDescritorEscrituracao {
	
	/**
	 * Every constructor that returns normally has assigned this field. All queries below read from
	 * it.
	 */
	private Document documentDescritorEscrituracao;
	/**
	 * Stays null when the reader is built from an InputStream. Only the String and File
	 * constructors set it.
	 */
	private String arquivoXml;
	
	/**
	 * Método construtor que faz a leitura do XML a partir de um InputStream.
	 * 
	 * @param arquivo
	 */
	public LeitorDescritorEscrituracao(InputStream arquivo) {
		// Any exception, including a parse error, is wrapped in
		// ExcecaoLeitorDescritorEscrituracao. The message shows the stream's toString().
		try {		
			this.documentDescritorEscrituracao = LerXML.obterUnicaInstancia()
					.getDOM(arquivo, true);
		} catch (Exception e) {
			throw new ExcecaoLeitorDescritorEscrituracao(
					"Erro durante a localização do arquivo '" + arquivo + "'.",
					e);
		}
	}
	
	/**
	 * Método construtor que faz a leitura do XML utilizando o caminho do arquivo.
	 * 
	 * @param arquivo
	 */
	public LeitorDescritorEscrituracao(String arquivo) {
		this.arquivoXml = arquivo;
		// The path is opened through UtilResources rather than as a plain file. Every exception is
		// wrapped, as in the stream constructor.
		try {		
			this.documentDescritorEscrituracao = LerXML.obterUnicaInstancia()
					.getDOM(UtilResources.getInputStream(arquivo), true);
		} catch (Exception e) {
			throw new ExcecaoLeitorDescritorEscrituracao(
					"Erro durante a localização do arquivo '" + arquivo + "'.",
					e);
		}
	}
	
	/**
	 * Método construtor que faz a leitura do XML utilizando o caminho do arquivo.
	 * 
	 * @param arquivo
	 * @throws Exception
	 */
	public LeitorDescritorEscrituracao(File arquivo) throws Exception {
		// The absolute path goes to UtilResources as a String, the same way as in the String
		// constructor.
		this.arquivoXml = arquivo.getAbsolutePath();
		// Only FileNotFoundException is wrapped here. Any other failure, parse errors included,
		// propagates unchanged, which is why the constructor declares throws Exception.
		try {
			this.documentDescritorEscrituracao = LerXML.obterUnicaInstancia()
					.getDOM(UtilResources.getInputStream(arquivoXml), true);
		} catch (FileNotFoundException e) {
			throw new ExcecaoLeitorDescritorEscrituracao(
					"Arquivo não encontrado " + arquivoXml, e);
		}
	}
	
	
	/**
	 * Retorna um NodeList dos blocos.
	 * 
	 * @return
	 */
	public NodeList getBlocos() {
		// Paths that start with "/" begin at the document root, so methods like this one take no
		// element argument.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"/descritor-escrituracao/bloco",
				this.documentDescritorEscrituracao);
	}
	
	/**
	 * Retorna um NodeList das ediçoes do descritor.
	 * 
	 * @return
	 */
	public NodeList getEdicaoDescritor() {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"/descritor-escrituracao/edicao",
				this.documentDescritorEscrituracao);
	}
	
	/**
	 * Relative paths such as "arvore" use e as the context. Pass the element whose children are
	 * wanted, not the document.
	 */
	public NodeList getEdicaoArvore(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"arvore", e);
	}
	
	/**
	 * Same relative lookup, for "no" elements under e. This is usually one of the arvore elements.
	 */
	public NodeList getEdicaoNoArvore(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"no", e);
	}

	/**
	 * Retorna um NodeList do registro molde.
	 * 
	 * @return
	 */
	public NodeList getRegistroMolde() {
		// Absolute path, so it finds registro-molde only as a direct child of the root element.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"/descritor-escrituracao/registro-molde",
				this.documentDescritorEscrituracao);
	}
	
	/**
	 * Retorna um NodeList dos registros.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getRegistros(Element e) {
		// Relative to e. A bloco element from getBlocos gives its own registro children.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"registro", e);
	}
	
	/**
	 * Retorna um NodeList dos campos.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getCampos(Element e) {
		// Relative to e. Normally e is a registro element, so only that record's campo children
		// come back.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"campo", e);
	}
	
	/**
	 * Retorna um NodeList dos rotulos.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getRotulos(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"rotulo", e);
	}
	
	/**
	 * Retorna um NodeList dos validadores.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getValidador(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"validador", e);
	}
	
	/**
	 * Retorna um NodeList do modificador de obrigatoriedade.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getModificadorObrigatoriedade(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"modificador-obrigatoriedade", e);
	}
	
	/**
	 * Retorna um NodeList do observador de leitura.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getObservadorLeituraRegistro(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"observador-leitura-registro", e);
	}
	
	/**
	 * Retorna um NodeList do gravador de sessao.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getGravadorSessao(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"gravador-sessao", e);
	}
	
	/**
	 * Retorna um NodeList do gerador de registros.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getGeradorRegistro(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"gerador-registro", e);
	}
	
	/**
	 * Retorna um NodeList do atributo de obrigatoriedade.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getObrigatoriedade(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"obrigatoriedade", e);
	}
	
	/**
	 * Retorna um NodeList de atributos de persistencia.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getPersistencia(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"persistencia", e);
	}
	
	
	/**
	 * Retorna um NodeList de atributos de observadors de campos.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getObservadorCampo(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"observador-edicao-campo", e);
	}
	
	/**
	 * Retorna um NodeList de atributos de observadors de registros.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getObservadorRegistro(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"observador-edicao-registro", e);
	}
	
	/**
	 * Retorna um NodeList do criador de abas.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getCriadorAbas(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"criador-abas", e);
	}
	
	/**
	 * Retorna um NodeList da pesquisa.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getPesquisa(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"pesquisa", e);
	}
	
	/**
	 * Retorna um NodeList do painel de botoes.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getPainelBotoes(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"painel-botoes", e);
	}
	
	/**
	 * Retorna um NodeList do painel de registros.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getPainelRegistro(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"painel-registro", e);
	}
	
	/**
	 * Retorna um NodeList dos botoes.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getBotao(Element e) {
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"botao", e);
	}
	
	/**
	 * Retorna um NodeList dos valores validos.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getValorValido(Element e) {
		// The element name is the plural "valores-validos", even though the method name is
		// singular.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"valores-validos", e);
	}
	
	/**
	 * Retorna um NodeList dos registros da edicao.
	 * 
	 * @param e
	 * @return
	 */
	public NodeList getEdicao(Element e) {
		// Relative to e, unlike getEdicaoDescritor, which reads edicao from the document root.
		return LerXML.obterUnicaInstancia().getListaDeElementosNoXml(
				"edicao", e);
	}
	
	
	/**
	 * Retorna uma string referente ao id especificado no descritor de
	 * escrituração.
	 * 
	 * @return
	 */
	public String getIdDescritor() {
		// The "@" step selects an attribute of the root element, so this returns text rather than
		// a node list.
		return LerXML.obterUnicaInstancia().getCampo(
				"/descritor-escrituracao/@id",
				documentDescritorEscrituracao);
	}
	
	/**
	 * Obtem o configurador para o descritor.
	 * 
	 * @return String
	 */
	public String getConfiguradorDescritor() {
		// Reads the configurador attribute of the root element through the same attribute lookup
		// as getIdDescritor.
		return LerXML.obterUnicaInstancia().getCampo(
				"/descritor-escrituracao/@configurador",
				documentDescritorEscrituracao);
	}
	
	/**
	 * Retorna uma string a referente a versão do descritor de
	 * escrituração.
	 * 
	 * @return
	 */
	public String getVersaoDescritor() {
		return LerXML.obterUnicaInstancia().getCampo(
				"/descritor-escrituracao/@versao",
				documentDescritorEscrituracao);
	}
	
	/**
	 * Retorna a string do ID do tipo do arquivo do Descritor de Escrituracao.
	 * 
	 * @return
	 */
	public String getIdTipoArquivoDoDescritor() {
		return LerXML.obterUnicaInstancia().getCampo(
				"/descritor-escrituracao/@id-tipo-arquivo",
				documentDescritorEscrituracao);
	}
}
