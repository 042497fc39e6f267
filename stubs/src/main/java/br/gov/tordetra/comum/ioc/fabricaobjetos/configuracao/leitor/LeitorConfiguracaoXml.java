/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.leitor;

import br.gov.tordetra.comum.ioc.excecao.ExcecaoClasseNaoEncontrada;
import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lê os mapeamentos de uma fábrica de objetos de um elemento XML, um filho por mapeamento:
 *
 * <pre>
 * &lt;comum.ioc.config&gt;
 *     &lt;mapeamento interface="a.B" implementacao="a.BImpl" singleton="true"/&gt;
 *     &lt;mapeamento interface="a.Sessao" singleton="true"/&gt;
 * &lt;/comum.ioc.config&gt;
 * </pre>
 *
 * Sem implementacao, o próprio tipo é a implementação; sem singleton, cada pedido cria um novo
 * objeto. Um elemento nulo dá uma configuração vazia.
 */
public class LeitorConfiguracaoXml {

	private ConfiguracaoFabricaObjetos configuracao = new ConfiguracaoFabricaObjetos();

	public LeitorConfiguracaoXml(Node elementoConfiguracao) {
		if (elementoConfiguracao == null) {
			return;
		}
		NodeList filhos = elementoConfiguracao.getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++) {
			if (filhos.item(i) instanceof Element) {
				Element mapeamento = (Element) filhos.item(i);
				String implementacao = mapeamento.hasAttribute("implementacao") ? mapeamento.getAttribute("implementacao") : mapeamento.getAttribute("interface");
				configuracao.adicionarMapeamentoInterfaceImplementacao(carregarClasse(mapeamento.getAttribute("interface")), carregarClasse(implementacao),
						Boolean.parseBoolean(mapeamento.getAttribute("singleton")));
			}
		}
	}

	private Class carregarClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new ExcecaoClasseNaoEncontrada(e);
		}
	}

	public ConfiguracaoFabricaObjetos getConfiguracaoFabricaObjetos() {
		return configuracao;
	}
}
