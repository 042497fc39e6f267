/*
 * Holds the id and the loaded class of one observer, read straight from an observador element of
 * the coordinator XML; the constructor does all the work and the getters return what it stored.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;

import org.w3c.dom.Element;

/**
 * <p>Título: MetadadosObservadorLeitorEscrituracao</p>
 * <p>Descrição: Classe responsável por armazenar os metadados de um observador do leitor de escrituração</p>
 */




public class MetadadosObservadorLeitorEscrituracao implements Metadados  {

	
	private String id;

	private Class<IObservadorLeitorEscrituracao> classeObservador;

	
	
	
	public MetadadosObservadorLeitorEscrituracao(Element elementObservador) throws Exception {
		this.id = elementObservador.getAttribute("id");
		// When UtilElemento reports the classe attribute as not set, construction fails with
		// ExcecaoDescritorEscrituracaoMalFormado naming the observer id; otherwise the class is
		// loaded by name and a ClassNotFoundException propagates to the caller.
		if(UtilElemento.isAtributoXmlNaoNulo(elementObservador, "classe")){
			this.classeObservador = (Class<IObservadorLeitorEscrituracao>) 	Class.forName(elementObservador.getAttribute("classe")); 
		}else{
			throw new ExcecaoDescritorEscrituracaoMalFormado("O atributo classe do observador de id '" + this.id + "' est\u00e1 vazio no xml do coordenador.");	
		}
	}




	public Class<IObservadorLeitorEscrituracao> getClasseObservador() {
		return classeObservador;
	}




	/**
	 * Ignores its argument; an observer keeps no nested metadata.
	 */
	@Override
	public void addMetadados(Metadados metadados) {}




	@Override
	public String getId() {
		return this.id;
	}

	
}
