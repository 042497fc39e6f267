/*
 * Describes an object to be configured: its id, class name, whether it is a singleton, and a map
 * of string parameters. It can be built from an XML element or directly from values. Both
 * constructors parse the parameter text with carregarParametros. The map stays null when no
 * parameters are given.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class MetadadosObjetoConfigurador implements Metadados, Serializable {

	private static final long serialVersionUID = -2355048698540889615L;

	protected String id;

	protected String classe;

	/**
	 * Objects are singletons unless the XML or the caller says otherwise.
	 */
	protected boolean singleton = true;

	protected Map<String, Object> parametros; 

	public MetadadosObjetoConfigurador(Element elementoXML) {
		if (UtilElemento.isAtributoXmlNaoNulo(elementoXML, "classe")) {
			this.classe = elementoXML.getAttribute("classe");
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementoXML, "singleton")) {
			this.singleton = Boolean.parseBoolean(elementoXML.getAttribute("singleton"));
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementoXML, "id")) {
			this.id = elementoXML.getAttribute("id");
		}

		// Parameters are parsed only when the attribute is accepted. Otherwise the map stays null.
		if (UtilElemento.isAtributoXmlNaoNulo(elementoXML, "parametros")) {
			carregarParametros(elementoXML.getAttribute("parametros"));
		}
	}

	/**
	 * A null or blank parameter string leaves the map null, as in the XML path.
	 */
	public MetadadosObjetoConfigurador(String id, String classe, boolean singleton, String parametros) {
		this.id = id;
		this.classe = classe;
		this.singleton = singleton;

		carregarParametros(parametros);
	}

	/** Formato esperado: [chave1=valor1;chave2=valor2] */
	protected void carregarParametros(String parametros) {
		// Every '[' and ']' is removed wherever it occurs, then the text is split on ';'. Example:
		// "[a=1;b=x=y]" becomes the pairs "a=1" and "b=x=y". A repeated key overwrites the earlier
		// value.
		if (parametros != null && !parametros.trim().equals("")) {
			String[] parametrosChaveValor = parametros.replace("[", "").replace("]", "").split(";");
			this.parametros = new HashMap<String, Object>();

			for (String parametroChaveValor : parametrosChaveValor) {
			    // The limit of 2 keeps any further '=' inside the value, so b maps to "x=y". A
			    // pair without '=' gives a one-element array, and reading index 1 throws
			    // ArrayIndexOutOfBoundsException.
			    String[] chaveValor = parametroChaveValor.split("=", 2);
				this.parametros.put(chaveValor[0], chaveValor[1]);
			}
		}
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public String getClasse() {
		return classe;
	}

	public void setSingleton(boolean singleton) {
		this.singleton = singleton;
	}

	public boolean isSingleton() {
		return singleton;
	}

	public Map<String, Object> getParametros() {
		return parametros;
	}

	public void setParametros(Map<String, Object> parametros) {
		this.parametros = parametros;
	}

	public void addMetadados(Metadados e) {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
