/*
 * Parses the coordinator XML into a DOM and pulls from it the coordinator id, an optional
 * inconsistency-recorder class, the object-factory configuration under dependencias, and one
 * MetadadosObservadorLeitorEscrituracao per observador element. Both constructors funnel into
 * obtemConfiguracoesCoordenador, which does all the work at construction time. The getters only
 * return the stored results, so nothing is parsed again later.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao;

import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;
import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.leitor.LeitorConfiguracaoXml;
import br.gov.tordetra.comum.util.UtilResources;
import br.gov.tordetra.comum.xml.LerXML;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoParserConfiguracoesCoordenador;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.metadados.MetadadosObservadorLeitorEscrituracao;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Título: ParserConfiguracoesCoordenador</p>
 * <p>Descrição: Possui a responsabilidade de 
 * realizar o parser das configurações
 * do coordenador contidas no arquivo de configuração do coordenador</p>
 */




public class ParserConfiguracoesCoordenador{
	

	private Document documentConfiguracoesCoordenador;
	private String idCoordenador;
	private Class registradorInconsistencia;
	private List<MetadadosObservadorLeitorEscrituracao> listaMetadadosObservadores;
	private String caminhoArquivoConfiguracoesCoordenador;
	private InputStream arquivoConfiguracoesCoordenador;
	private ConfiguracaoFabricaObjetos configuracoesFabricaObjetos;
	



	public ParserConfiguracoesCoordenador(String caminhoArquivoConfiguracoesCoordenador) throws Exception{
		this.caminhoArquivoConfiguracoesCoordenador = caminhoArquivoConfiguracoesCoordenador;
		// The path is resolved through UtilResources into a stream and then parsed the same way as
		// in the stream constructor; the path itself is used only in the error message.
		this.arquivoConfiguracoesCoordenador = UtilResources.getInputStream(caminhoArquivoConfiguracoesCoordenador);
		obtemConfiguracoesCoordenador(arquivoConfiguracoesCoordenador);	
	}

	
	
	
	public ParserConfiguracoesCoordenador(InputStream arquivoConfiguracoesCoordenador) throws Exception{
		this.arquivoConfiguracoesCoordenador = arquivoConfiguracoesCoordenador;
		obtemConfiguracoesCoordenador(arquivoConfiguracoesCoordenador);
	}
	
	
	
	private void obtemConfiguracoesCoordenador(InputStream arquivoConfiguracoesCoordenador) throws Exception{
		try{

			// The DOM must be built first, since every parser* method below queries
			// this.documentConfiguracoesCoordenador.
			this.documentConfiguracoesCoordenador = LerXML.obterUnicaInstancia().getDOM(arquivoConfiguracoesCoordenador, true);
			
			this.idCoordenador = parserIdCoordenador();
			
			this.registradorInconsistencia = parserClasseRegistroInconsistencia();
			
			this.configuracoesFabricaObjetos = parserConfiguracoesFabricaObjetos();
			
			// The list is created before parserListaObservadores because parseObservador appends
			// to it; with no observador elements it stays empty rather than null.
			this.listaMetadadosObservadores = new ArrayList<MetadadosObservadorLeitorEscrituracao>();
			parserListaObservadores();
			
		}catch(Exception e){
			// Any failure in the steps above, including an unknown class name or an observador
			// without a class, is wrapped here, so callers see a single exception type.
			throw new ExcecaoParserConfiguracoesCoordenador("Erro durante a localização do arquivo '" + caminhoArquivoConfiguracoesCoordenador + "'.", e);
		}
	}
	
	
	
	private ConfiguracaoFabricaObjetos parserConfiguracoesFabricaObjetos(){
		
		// Takes the comum.ioc.config node under /coordenador/dependencias and lets
		// LeitorConfiguracaoXml build the factory configuration from it.
		Node configuracoes = LerXML.obterUnicaInstancia().getElementoNoXml("/coordenador/dependencias/comum.ioc.config", this.documentConfiguracoesCoordenador);
		
		LeitorConfiguracaoXml leitorConfiguracaoXml = new LeitorConfiguracaoXml(configuracoes);
		return leitorConfiguracaoXml.getConfiguracaoFabricaObjetos();
		
	}
	
	private String parserIdCoordenador() {
		return LerXML.obterUnicaInstancia().getCampo("/coordenador/@id", this.documentConfiguracoesCoordenador);
	}
	
	private Class parserClasseRegistroInconsistencia() throws ClassNotFoundException {
		String nomeClasse = LerXML.obterUnicaInstancia().getCampo("/coordenador/@registrador-inconsistencia", this.documentConfiguracoesCoordenador);
		// A blank value counts as absent: for example '  ' trims to an empty string and yields
		// null; otherwise Class.forName loads the class, and a ClassNotFoundException aborts the
		// whole parse.
		if(nomeClasse != null && (!nomeClasse.trim().equals(""))){
			return Class.forName(nomeClasse);
		}else{
			return null;
		}
	}
	

	private void parserListaObservadores() throws Exception{
		NodeList nodeListObservadores = LerXML.obterUnicaInstancia().getListaDeElementosNoXml("/coordenador/observadores/observador", this.documentConfiguracoesCoordenador);
		
		Element elementObservador;
		// Observers are added in document order, one per matching element.
		for (int i = 0; i < nodeListObservadores.getLength(); i++) {
			elementObservador = (Element) nodeListObservadores.item(i);
			parseObservador(elementObservador);
		}	
	}	
	
	
	private void parseObservador(Element elementObservador) throws Exception{
		listaMetadadosObservadores.add(new MetadadosObservadorLeitorEscrituracao(elementObservador));	
	}



	public String getIdCoordenador() {
		return idCoordenador;
	}
	
	
	public Class getRegistradorInconsistencia() {
		return registradorInconsistencia;
	}
	
	
	public List<MetadadosObservadorLeitorEscrituracao> getListaMetadadosObservadores(){
		// Returns the live list, so any change made by a caller is seen by every holder of this
		// parser.
		return this.listaMetadadosObservadores;
	}



	public ConfiguracaoFabricaObjetos getConfiguracoesFabricaObjetos() {
		return configuracoesFabricaObjetos;
	}
	
	
	
}
