/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo. Lê XML com o DOM do JDK e avalia XPath com javax.xml.xpath.
 */
package br.gov.tordetra.comum.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Leitor de documentos XML. Caminhos relativos, como "registro", são avaliados a partir do nó de
 * contexto e trazem apenas os filhos diretos dele, mesmo de um elemento criado e não inserido no
 * documento.
 */
public class LerXML {

	private static LerXML unicaInstancia;

	private XPath xpath = XPathFactory.newInstance().newXPath();

	public static synchronized LerXML obterUnicaInstancia() {
		if (unicaInstancia == null) {
			unicaInstancia = new LerXML();
		}
		return unicaInstancia;
	}

	/**
	 * @param ignorarComentarios quando true, os comentários não entram na árvore
	 */
	public Document getDOM(InputStream arquivo, boolean ignorarComentarios) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setIgnoringComments(ignorarComentarios);
		return fabrica.newDocumentBuilder().parse(arquivo);
	}

	public synchronized NodeList getListaDeElementosNoXml(String caminho, Node contexto) {
		return (NodeList) avaliar(caminho, contexto, XPathConstants.NODESET);
	}

	/**
	 * @return o primeiro nó do caminho, ou null quando não há nenhum
	 */
	public synchronized Node getElementoNoXml(String caminho, Node contexto) {
		return (Node) avaliar(caminho, contexto, XPathConstants.NODE);
	}

	/**
	 * @return o valor textual do caminho, ou "" quando ele não existe
	 */
	public synchronized String getCampo(String caminho, Node contexto) {
		return (String) avaliar(caminho, contexto, XPathConstants.STRING);
	}

	private Object avaliar(String caminho, Node contexto, javax.xml.namespace.QName tipoRetorno) {
		try {
			return xpath.evaluate(caminho, contexto, tipoRetorno);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("Caminho XPath inválido: " + caminho, e);
		}
	}
}
