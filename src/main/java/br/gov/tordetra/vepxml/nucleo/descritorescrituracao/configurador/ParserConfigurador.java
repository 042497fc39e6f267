/*
 * Reads a configuration resource through LeitorConfigurador and builds metadata object trees from
 * its four sections: core, editing, persistence and validation. At the same time it registers
 * every entry that has an id in one shared id-to-object map. The constructor opens the resource,
 * creates that map and runs parse, which calls each section getter once. Each getter builds its
 * container on the first call and caches it. The loader helpers take the first matching container
 * element, wrap each child element in a metadata object, add it to the container and record it in
 * the map. They return null when the container element is absent.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador;

import br.gov.tordetra.comum.util.UtilResources;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.leitor.LeitorConfigurador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoBotao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoBotoes;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadorAbas;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadorNosArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadoresAbas;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadoresNosArvores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoObservadorCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoObservadorRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoObservadores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoRegraExibicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoRegrasExibicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleoGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleoGravadoresSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleoObservadorRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleoObservadores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistencia;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaDataSource;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaDataSources;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaGeradorRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaGeradoresRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaIndice;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistenciaInterceptador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoMensagens;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoModificadorObrigatoriedade;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoObrigatoriedade;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoObrigatoriedades;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoValidador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacaoValidadores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoParserConfigurador;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds everything eagerly in its constructor, so a created instance already holds all four
 * sections and a filled id map, and the getters only return cached objects after that.
 */
public class ParserConfigurador {
	/**
	 * Shared registry filled as a side effect by every loader, keyed by each entry's getId().
	 * Sections are parsed in the order core, editing, persistence, validation, so an id repeated
	 * in a later section replaces the earlier entry. For example, a validator with the same id as
	 * a session writer leaves only the validator in the map.
	 */
	private Map<String, MetadadosObjetoConfigurador> mapIdParaClasse;
	/**
	 * DOM query helper over the loaded resource; every loader asks it for node lists and casts the
	 * items to Element.
	 */
	private LeitorConfigurador leitorConfigurador;
	/**
	 * Each section field stays null until its getter first runs, then holds the cached container.
	 * A null check is the only guard, so the contents are built at most once per instance.
	 */
	private ConfiguracoesNucleo configuracoesNucleo;
	private ConfiguracoesPersistencia configuracoesPersistencia;
	private ConfiguracoesValidacao configuracoesValidacao;
	private ConfiguracoesEdicao configuracoesEdicao;

	/**
	 * Construtor que carrega o arquivo de configuração bem como chama o parsing dele.
	 * 
	 * @param caminhoArquivoConfigurador
	 */
	public ParserConfigurador(String caminhoArquivoConfigurador) {
		// Any exception from opening, reading or parsing ends up in the catch below, including
		// failures inside parse(). The message always speaks of locating the file, whatever the
		// real cause was.
		try {
			leitorConfigurador = new LeitorConfigurador(UtilResources.getInputStream(caminhoArquivoConfigurador));
			// The map must exist before parse() runs, because every loader writes to it. Moving
			// this line after the parse call would break the first put.
			this.mapIdParaClasse = new HashMap<String, MetadadosObjetoConfigurador>();
			// Runs while the instance is still being constructed, so the getters see the reader
			// and the map already assigned.
			parse();
		} catch (Exception e) {
			// Keeps the original exception as the cause, so the underlying DOM or I/O error can be
			// read from it.
			throw new ExcecaoParserConfigurador("Erro durante a localização do arquivo '" + caminhoArquivoConfigurador + "'.", e);
		}
	}

	/**
	 * Faz o parsing do arquivo construindo a árvore de metadados.
	 */
	public void parse() {
		// The order matters only for the shared map: a later getter overwrites ids already put by
		// an earlier one. A second call to parse() changes nothing, since each getter returns its
		// cached container.
		getConfiguracoesNucleo();
		getConfiguracoesEdicao();
		getConfiguracoesPersistencia();
		getConfiguracoesValidacao();
	}

	/**
	 * Returns the live field rather than a copy, so changes made by callers are seen by this
	 * parser too.
	 */
	public Map<String, MetadadosObjetoConfigurador> getMapIdParaClasse() {
		return mapIdParaClasse;
	}

	public ConfiguracoesNucleo getConfiguracoesNucleo() {
		// The field is assigned before its contents are loaded, so a later call reuses this same
		// instance instead of rebuilding it.
		if (configuracoesNucleo == null) {
			configuracoesNucleo = new ConfiguracoesNucleo();
			NodeList configsNucleo = leitorConfigurador.getConfiguracaoNucleo();
			// When the core section is absent the container is returned empty, and neither
			// observers nor session writers are registered.
			if (configsNucleo.getLength() > 0) {
				// Either helper may return null when its group element is missing; the null is
				// handed to addMetadados as is.
				configuracoesNucleo.addMetadados(carregarConfiguracoesNucleoObservadores());
				configuracoesNucleo.addMetadados(carregarConfiguracoesNucleoGravadoresSessao());
			}
		}
		return configuracoesNucleo;
	}

	/**
	 * Builds the session writer group from the first matching group element only; any further
	 * matching group elements are ignored.
	 */
	private ConfiguracoesNucleoGravadoresSessao carregarConfiguracoesNucleoGravadoresSessao() {
		NodeList configNucleoGravadoresSessao = leitorConfigurador.getConfiguracaoNucleoGravadoresSessao();
		if (configNucleoGravadoresSessao.getLength() > 0) {
			ConfiguracoesNucleoGravadoresSessao configuracoesNucleoGravadoresSessao = new ConfiguracoesNucleoGravadoresSessao();
			// The children are taken from item(0) alone. With two group elements, the second
			// group's writers are neither loaded nor put in the map.
			NodeList configuracoesNucleoGravadorSessaoFilhas = leitorConfigurador.getConfiguracaoNucleoGravadorSessao((Element) configNucleoGravadoresSessao.item(0));
			for (int i = 0; i < configuracoesNucleoGravadorSessaoFilhas.getLength(); i++) {
				ConfiguracoesNucleoGravadorSessao configGravadorSessao = new ConfiguracoesNucleoGravadorSessao((Element) configuracoesNucleoGravadorSessaoFilhas.item(i));
				configuracoesNucleoGravadoresSessao.addMetadados(configGravadorSessao);
				// Each writer is added to the group and registered by id in the same step, so the
				// map and the tree hold the same object.
				mapIdParaClasse.put(configGravadorSessao.getId(), configGravadorSessao);
			}
			return configuracoesNucleoGravadoresSessao;
		}
		// A null here means the configuration has no session writer group, which is different from
		// an empty group.
		return null;
	}

	/**
	 * Same pattern as the session writers: take the first observer group element, wrap each
	 * record-observer child, add it and register it by id.
	 */
	private ConfiguracoesNucleoObservadores carregarConfiguracoesNucleoObservadores() {
		NodeList configNucleoObservadores = leitorConfigurador.getConfiguracaoNucleoObservadores();
		if (configNucleoObservadores.getLength() > 0) {
			ConfiguracoesNucleoObservadores configuracoesNucleoObservadores = new ConfiguracoesNucleoObservadores();
			// Only record observers are read for the core section; the editing section below also
			// reads field observers.
			NodeList configuracoesNucleoObservadoresFilhas = leitorConfigurador.getConfiguracaoNucleoObservadorRegistro((Element) configNucleoObservadores.item(0));
			for (int i = 0; i < configuracoesNucleoObservadoresFilhas.getLength(); i++) {
				ConfiguracoesNucleoObservadorRegistro configObservadorRegistro = new ConfiguracoesNucleoObservadorRegistro((Element) configuracoesNucleoObservadoresFilhas.item(i));
				configuracoesNucleoObservadores.addMetadados(configObservadorRegistro);
				mapIdParaClasse.put(configObservadorRegistro.getId(), configObservadorRegistro);
			}
			return configuracoesNucleoObservadores;
		}
		return null;
	}

	/**
	 * Lazily builds the persistence section with the same caching rule as the core getter.
	 */
	public ConfiguracoesPersistencia getConfiguracoesPersistencia() {
		if (configuracoesPersistencia == null) {
			configuracoesPersistencia = new ConfiguracoesPersistencia();
			NodeList configsPersistencia = leitorConfigurador.getConfiguracaoPersistencia();
			if (configsPersistencia.getLength() > 0) {
				// The index and the interceptor are looked up inside the first persistence
				// element, while data sources and record generators are queried without an element
				// argument.
				NodeList configIndice = leitorConfigurador.getConfiguracaoPersistenciaIndice((Element) configsPersistencia.item(0));
				NodeList configInterceptador = leitorConfigurador.getConfiguracaoPersistenciaInterceptador((Element) configsPersistencia.item(0));
				NodeList configDataSources = leitorConfigurador.getConfiguracaoPersistenciaDataSources();
				NodeList configGeradoresRegistro = leitorConfigurador.getConfiguracaoPersistenciaGeradoresRegistro();

				// The add order is fixed: index, interceptor, data sources, record generators. Any
				// of these may be null when its element is missing.
				configuracoesPersistencia.addMetadados(carregarConfiguracoesPersistenciaIndice(configIndice));
				configuracoesPersistencia.addMetadados(carregarConfiguracoesPersistenciaInterceptador(configInterceptador));
				configuracoesPersistencia.addMetadados(carregarConfiguracoesPersistenciaDataSources(configDataSources));
				configuracoesPersistencia.addMetadados(carregarConfiguracoesPersistenciaGeradoresRegistro(configGeradoresRegistro));
			}
		}
		return configuracoesPersistencia;
	}

	/**
	 * Data sources are wrapped from the children of the first data source group element. With,
	 * say, three data source children, three objects are added and three ids are registered.
	 */
	private ConfiguracoesPersistenciaDataSources carregarConfiguracoesPersistenciaDataSources(NodeList configDataSources) {
		if (configDataSources.getLength() > 0) {
			ConfiguracoesPersistenciaDataSources configuracoesDataSources = new ConfiguracoesPersistenciaDataSources();
			// Group elements after the first are not read.
			NodeList configDataSourcesFilhas = leitorConfigurador.getConfiguracaoPersistenciaDataSource((Element) configDataSources.item(0));
			for (int i = 0; i < configDataSourcesFilhas.getLength(); i++) {
				ConfiguracoesPersistenciaDataSource configDataSource = new ConfiguracoesPersistenciaDataSource((Element) configDataSourcesFilhas.item(i));
				configuracoesDataSources.addMetadados(configDataSource);
				mapIdParaClasse.put(configDataSource.getId(), configDataSource);
			}
			return configuracoesDataSources;
		}
		return null;
	}

	/**
	 * Same pattern for record generators: first group element, one object and one map entry per
	 * child element.
	 */
	private ConfiguracoesPersistenciaGeradoresRegistro carregarConfiguracoesPersistenciaGeradoresRegistro(NodeList configGeradoresRegistro) {
		if (configGeradoresRegistro.getLength() > 0) {
			ConfiguracoesPersistenciaGeradoresRegistro configuracoesGeradoresRegistro = new ConfiguracoesPersistenciaGeradoresRegistro();
			NodeList configGeradorRegistroFilhas = leitorConfigurador.getConfiguracaoPersistenciaGeradorRegistro((Element) configGeradoresRegistro.item(0));
			for (int i = 0; i < configGeradorRegistroFilhas.getLength(); i++) {
				ConfiguracoesPersistenciaGeradorRegistro configGeradorRegistro = new ConfiguracoesPersistenciaGeradorRegistro((Element) configGeradorRegistroFilhas.item(i));
				configuracoesGeradoresRegistro.addMetadados(configGeradorRegistro);
				mapIdParaClasse.put(configGeradorRegistro.getId(), configGeradorRegistro);
			}

			return configuracoesGeradoresRegistro;
		}
		return null;
	}

	/**
	 * Only the first interceptor element is used and the others are ignored. The interceptor has
	 * no id, so it is not put in the map.
	 */
	private ConfiguracoesPersistenciaInterceptador carregarConfiguracoesPersistenciaInterceptador(NodeList configInterceptador) {
		if (configInterceptador.getLength() > 0) {
			return new ConfiguracoesPersistenciaInterceptador((Element) configInterceptador.item(0));
		}
		return null;
	}

	/**
	 * Same rule as the interceptor: only the first index element is wrapped, and it is not
	 * registered in the map.
	 */
	private ConfiguracoesPersistenciaIndice carregarConfiguracoesPersistenciaIndice(NodeList configIndice) {
		if (configIndice.getLength() > 0) {
			return new ConfiguracoesPersistenciaIndice((Element) configIndice.item(0));
		}
		return null;
	}

	/**
	 * Lazily builds the validation section. It is the last one parsed, so its ids win over equal
	 * ids registered by the other sections.
	 */
	public ConfiguracoesValidacao getConfiguracoesValidacao() {
		if (configuracoesValidacao == null) {
			configuracoesValidacao = new ConfiguracoesValidacao();
			NodeList configValidacao = leitorConfigurador.getConfiguracaoValidador();
			if (configValidacao.getLength() > 0) {
				// Messages and validators are scoped to the first validation element, while
				// requirement groups are queried without an element argument.
				NodeList configMensagem = leitorConfigurador.getConfiguracaoValidadorMensagem((Element) configValidacao.item(0));
				NodeList configValidadores = leitorConfigurador.getConfiguracaoValidadorValidadores((Element) configValidacao.item(0));
				NodeList configObrigatoriedades = leitorConfigurador.getConfiguracaoValidadorObrigatoriedades();

				// The add order is messages, validators, requirements; each may be null.
				configuracoesValidacao.addMetadados(carregarConfiguracoesValidacaoMensagem(configMensagem));
				configuracoesValidacao.addMetadados(carregarConfiguracoesValidacaoValidador(configValidadores));
				configuracoesValidacao.addMetadados(carregarConfiguracoesValidacaoObrigatoriedades(configObrigatoriedades));
			}
		}
		return configuracoesValidacao;
	}

	/**
	 * Reads two kinds of children from the first requirement group element, plain requirements and
	 * requirement modifiers. Both go into the same container and the map.
	 */
	private ConfiguracoesValidacaoObrigatoriedades carregarConfiguracoesValidacaoObrigatoriedades(NodeList configObrigatoriedades) {
		if (configObrigatoriedades.getLength() > 0) {
			ConfiguracoesValidacaoObrigatoriedades configuracoesObrigatoriedades = new ConfiguracoesValidacaoObrigatoriedades();
			NodeList configObrigatoriedadesFilhas = leitorConfigurador.getConfiguracaoValidadorObrigatoriedadesObrigatoriedade((Element) configObrigatoriedades.item(0));
			NodeList configModificadoresObrigatoriedade = leitorConfigurador.getConfiguracaoValidadorModificadoresObrigatoriedade((Element) configObrigatoriedades.item(0));

			// Plain requirements are added before modifiers, so the container lists every
			// requirement first. For example, two requirements and one modifier give the order
			// requirement, requirement, modifier.
			if (configObrigatoriedadesFilhas.getLength() > 0) {
				for (int i = 0; i < configObrigatoriedadesFilhas.getLength(); i++) {
					ConfiguracoesValidacaoObrigatoriedade configObrigatoriedade = new ConfiguracoesValidacaoObrigatoriedade((Element) configObrigatoriedadesFilhas.item(i));
					configuracoesObrigatoriedades.addMetadados(configObrigatoriedade);
					mapIdParaClasse.put(configObrigatoriedade.getId(), configObrigatoriedade);
				}
			}
			// Modifiers are registered in the same map, so a modifier whose id equals a
			// requirement's replaces that requirement in the map, though both stay in the
			// container.
			if (configModificadoresObrigatoriedade.getLength() > 0) {
				for (int i = 0; i < configModificadoresObrigatoriedade.getLength(); i++) {
					ConfiguracoesValidacaoModificadorObrigatoriedade configModificadorObrigatoriedade = new ConfiguracoesValidacaoModificadorObrigatoriedade((Element) configModificadoresObrigatoriedade.item(i));
					configuracoesObrigatoriedades.addMetadados(configModificadorObrigatoriedade);
					mapIdParaClasse.put(configModificadorObrigatoriedade.getId(), configModificadorObrigatoriedade);
				}

			}
			return configuracoesObrigatoriedades;
		}
		return null;
	}

	/**
	 * Unlike the other group loaders, each node in the given list is itself a validator, with no
	 * parent group element to descend into. Every item is wrapped and registered.
	 */
	private ConfiguracoesValidacaoValidadores carregarConfiguracoesValidacaoValidador(NodeList configValidadores) {
		if (configValidadores.getLength() > 0) {
			ConfiguracoesValidacaoValidadores configsValidadores = new ConfiguracoesValidacaoValidadores();
			for (int i = 0; i < configValidadores.getLength(); i++) {
				ConfiguracoesValidacaoValidador configsValidador = new ConfiguracoesValidacaoValidador((Element) configValidadores.item(i));
				configsValidadores.addMetadados(configsValidador);
				mapIdParaClasse.put(configsValidador.getId(), configsValidador);
			}
			return configsValidadores;
		}
		return null;
	}

	/**
	 * Only the first messages element is used, and it is not registered in the map.
	 */
	private ConfiguracoesValidacaoMensagens carregarConfiguracoesValidacaoMensagem(NodeList configMensagem) {
		if (configMensagem.getLength() > 0) {
			return new ConfiguracoesValidacaoMensagens((Element) configMensagem.item(0));
		}
		return null;
	}

	/**
	 * Lazily builds the editing section. Tab creators are always loaded, even when the section is
	 * missing, so a tab creator group exists in every case.
	 */
	public ConfiguracoesEdicao getConfiguracoesEdicao() {
		if (configuracoesEdicao == null) {
			configuracoesEdicao = new ConfiguracoesEdicao();
			NodeList configEdicao = leitorConfigurador.getConfiguracaoEdicao();
			// When the editing element exists, its five groups are queried without an element
			// argument and loaded in a fixed order.
			if (configEdicao.getLength() > 0) {
				NodeList configEdicaoObservadores = leitorConfigurador.getConfiguracaoEdicaoObservadores();
				NodeList configEdicaoCriadoresNosArvores = leitorConfigurador.getConfiguracaoEdicaoCriadoresNosArvore();
				NodeList configEdicaoCriadoresAbas = leitorConfigurador.getConfiguracaoEdicaoCriadoresAbas();
				NodeList configEdicaoBotoes = leitorConfigurador.getConfiguracaoEdicaoBotoes();
				NodeList configEdicaoRegrasExibicaoArvore = leitorConfigurador.getConfiguracaoEdicaoRegrasExibicaoArvore();

				// Observers, tree node creators, tab creators, buttons and tree display rules are
				// added in that order; every group except tab creators may be null.
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoObservadores(configEdicaoObservadores));
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoCriadorNosArvores(configEdicaoCriadoresNosArvores));
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoCriadorAbas(configEdicaoCriadoresAbas));
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoBotoes(configEdicaoBotoes));
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoRegrasExibicaoArvore(configEdicaoRegrasExibicaoArvore));
			} else {
				// Passing null selects the default branch of the tab creator loader, which
				// registers the default creator.
				configuracoesEdicao.addMetadados(carregarConfiguracoesEdicaoCriadorAbas(null));
			}
		}
		return configuracoesEdicao;
	}

	/**
	 * Unlike the observer groups, the button container is built from its own element, and each
	 * button child is then added and registered.
	 */
	private ConfiguracoesEdicaoBotoes carregarConfiguracoesEdicaoBotoes(NodeList configEdicaoBotoes) {
		if (configEdicaoBotoes.getLength() > 0) {
			ConfiguracoesEdicaoBotoes configuracoesEdicaoBotoes = new ConfiguracoesEdicaoBotoes((Element) configEdicaoBotoes.item(0));
			NodeList configsBotao = leitorConfigurador.getConfiguracaoEdicaoBotao((Element) configEdicaoBotoes.item(0));
			for (int i = 0; i < configsBotao.getLength(); i++) {
				ConfiguracoesEdicaoBotao configEdicaoBotao = new ConfiguracoesEdicaoBotao((Element) configsBotao.item(i));
				configuracoesEdicaoBotoes.addMetadados(configEdicaoBotao);
				mapIdParaClasse.put(configEdicaoBotao.getId(), configEdicaoBotao);
			}
			return configuracoesEdicaoBotoes;
		}
		return null;
	}

	/**
	 * Takes three paths. If a group element exists, the entries its constructor already holds come
	 * first, then each creator child. Otherwise, meaning a null list or no group element, a
	 * default container is used.
	 */
	private ConfiguracoesEdicaoCriadoresAbas carregarConfiguracoesEdicaoCriadorAbas(NodeList configEdicaoCriadoresAbas) {
		// The null check is needed because the getter passes null when the editing section is
		// missing; calling getLength() on null would throw.
		if (configEdicaoCriadoresAbas != null && configEdicaoCriadoresAbas.getLength() > 0) {
			ConfiguracoesEdicaoCriadoresAbas configCriadoresAbas = new ConfiguracoesEdicaoCriadoresAbas((Element) configEdicaoCriadoresAbas.item(0));
			NodeList configsCriadorAba = leitorConfigurador.getConfiguracaoEdicaoCriadorAbas((Element) configEdicaoCriadoresAbas.item(0));

			// Only the first entry the constructor placed in the container is registered here; any
			// other pre-filled entries stay out of the map.
			if (configCriadoresAbas.getConfiguracoesCriadoresAbas().size() > 0) {
				ConfiguracoesEdicaoCriadorAbas configCriadorAbas = configCriadoresAbas.getConfiguracoesCriadoresAbas().get(0);
				mapIdParaClasse.put(configCriadorAbas.getId(), configCriadorAbas);
			}

			// Child creator elements are appended after the pre-filled entries and each one is
			// registered by id.
			for (int i = 0; i < configsCriadorAba.getLength(); i++) {
				ConfiguracoesEdicaoCriadorAbas configCriadorAbas = new ConfiguracoesEdicaoCriadorAbas((Element) configsCriadorAba.item(i));
				configCriadoresAbas.addMetadados(configCriadorAbas);
				mapIdParaClasse.put(configCriadorAbas.getId(), configCriadorAbas);
			}
			return configCriadoresAbas;
		} else {
			// The default container must hold at least one creator, because get(0) below reads its
			// first entry. That entry is registered, so a default tab creator can be found by id.
			ConfiguracoesEdicaoCriadoresAbas configCriadoresAbas = new ConfiguracoesEdicaoCriadoresAbas();
			ConfiguracoesEdicaoCriadorAbas configCriadorAbas = configCriadoresAbas.getConfiguracoesCriadoresAbas().get(0);
			mapIdParaClasse.put(configCriadorAbas.getId(), configCriadorAbas);
			return configCriadoresAbas;
		}
	}

	/**
	 * Tree node creators follow the button pattern: a container built from the first group
	 * element, then one object and one map entry per child.
	 */
	private ConfiguracoesEdicaoCriadoresNosArvores carregarConfiguracoesEdicaoCriadorNosArvores(NodeList configEdicaoCriadoresNosArvores) {
		if (configEdicaoCriadoresNosArvores.getLength() > 0) {
			ConfiguracoesEdicaoCriadoresNosArvores configCriadoresNosArvores = new ConfiguracoesEdicaoCriadoresNosArvores((Element) configEdicaoCriadoresNosArvores.item(0));
			NodeList configsCriadorNoArvore = leitorConfigurador.getConfiguracaoEdicaoCriadorNosArvore((Element) configEdicaoCriadoresNosArvores.item(0));
			for (int i = 0; i < configsCriadorNoArvore.getLength(); i++) {
				ConfiguracoesEdicaoCriadorNosArvore configCriadorNosArvores = new ConfiguracoesEdicaoCriadorNosArvore((Element) configsCriadorNoArvore.item(i));
				configCriadoresNosArvores.addMetadados(configCriadorNosArvores);
				mapIdParaClasse.put(configCriadorNosArvores.getId(), configCriadorNosArvores);
			}
			return configCriadoresNosArvores;
		}
		return null;
	}

	/**
	 * Reads record observers, then field observers, both from the first observer group element and
	 * into one container, so record observers always come first.
	 */
	private ConfiguracoesEdicaoObservadores carregarConfiguracoesEdicaoObservadores(NodeList configEdicaoObservadores) {
		if (configEdicaoObservadores.getLength() > 0) {
			NodeList configsObservadoresRegistro = leitorConfigurador.getConfiguracaoEdicaoObservadorRegistro((Element) configEdicaoObservadores.item(0));
			ConfiguracoesEdicaoObservadores configObservadores = new ConfiguracoesEdicaoObservadores();
			for (int i = 0; i < configsObservadoresRegistro.getLength(); i++) {
				ConfiguracoesEdicaoObservadorRegistro configObservadorRegistro = new ConfiguracoesEdicaoObservadorRegistro((Element) configsObservadoresRegistro.item(i));
				configObservadores.addMetadados(configObservadorRegistro);
				mapIdParaClasse.put(configObservadorRegistro.getId(), configObservadorRegistro);
			}
			// Field observers share the map with record observers; an equal id here replaces the
			// record observer's map entry.
			NodeList configsObservadoresCampo = leitorConfigurador.getConfiguracaoEdicaoObservadorCampo((Element) configEdicaoObservadores.item(0));
			for (int i = 0; i < configsObservadoresCampo.getLength(); i++) {
				ConfiguracoesEdicaoObservadorCampo configObservadorCampo = new ConfiguracoesEdicaoObservadorCampo((Element) configsObservadoresCampo.item(i));
				configObservadores.addMetadados(configObservadorCampo);
				mapIdParaClasse.put(configObservadorCampo.getId(), configObservadorCampo);
			}
			return configObservadores;
		}
		return null;
	}

	/**
	 * Tree display rules: the first group element's children are wrapped, added and registered. A
	 * missing group element yields null rather than an empty container.
	 */
	private ConfiguracoesEdicaoRegrasExibicaoArvore carregarConfiguracoesEdicaoRegrasExibicaoArvore(NodeList configEdicaoRegrasExibicaoArvore) {
		if (configEdicaoRegrasExibicaoArvore.getLength() > 0) {
			ConfiguracoesEdicaoRegrasExibicaoArvore configuracoesRegrasExibicaoArvore = new ConfiguracoesEdicaoRegrasExibicaoArvore();
			NodeList configRegrasFilhas = leitorConfigurador.getConfiguracaoEdicaoRegraExibicaoArvore((Element) configEdicaoRegrasExibicaoArvore.item(0));
			for (int i = 0; i < configRegrasFilhas.getLength(); i++) {
				ConfiguracoesEdicaoRegraExibicaoArvore configRegra = new ConfiguracoesEdicaoRegraExibicaoArvore((Element) configRegrasFilhas.item(i));
				configuracoesRegrasExibicaoArvore.addMetadados(configRegra);
				mapIdParaClasse.put(configRegra.getId(), configRegra);
			}
			return configuracoesRegrasExibicaoArvore;
		}
		return null;
	}
}
