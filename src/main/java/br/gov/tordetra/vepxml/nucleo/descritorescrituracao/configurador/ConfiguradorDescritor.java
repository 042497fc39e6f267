/*
 * Reads a configuration XML through ParserConfigurador and keeps the id-to-class map plus the
 * nucleus, editing, persistence and validation settings in serializable fields. Callers then look
 * up configured classes by id or read each settings group. getProvedorDeMensagens builds a message
 * provider from the validation settings: a named class wins over a properties file.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador;

import br.gov.tordetra.comum.excecao.ExcecaoArquivoMensagem;
import br.gov.tordetra.comum.ioc.fabricaobjetos.FabricaObjetosSimples;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesNucleo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesPersistencia;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesValidacao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;
import br.gov.tordetra.vepxml.nucleo.mensagem.IProvedorMensagensVep;
import br.gov.tordetra.vepxml.nucleo.mensagem.ProvedorMensagensPropertiesVep;

import java.io.Serializable;
import java.util.Map;

public class ConfiguradorDescritor implements Serializable {

	private static final long serialVersionUID = -7404979045592083411L;
	/**
	 * Keyed by the id used in the configuration; both lookup methods below read from this map.
	 */
	private Map<String, MetadadosObjetoConfigurador> mapIdParaClasse;
	private ConfiguracoesNucleo configuracoesNucleo;
	private ConfiguracoesEdicao configuracoesEdicao;
	private ConfiguracoesPersistencia configuracoesPersistencia;
	private ConfiguracoesValidacao configuracoesValidacao;
	
	/**
	 * Everything is parsed once here; the getters only return what was copied from the parser and
	 * never re-read the XML.
	 */
	public ConfiguradorDescritor(final String caminhoXML) {
		ParserConfigurador parserConfigurador = new ParserConfigurador(caminhoXML);
		this.mapIdParaClasse = parserConfigurador.getMapIdParaClasse();
		this.configuracoesEdicao = parserConfigurador.getConfiguracoesEdicao();
		this.configuracoesNucleo = parserConfigurador.getConfiguracoesNucleo();
		this.configuracoesPersistencia = parserConfigurador.getConfiguracoesPersistencia();
		this.configuracoesValidacao = parserConfigurador.getConfiguracoesValidacao();
	}
	
	/**
	 * The id must exist in the map: the entry is dereferenced directly, whereas
	 * getMetadadosObjetoConfiguradorPeloId returns the null entry for an absent id.
	 */
	public String getClassePeloId(final String id) {
		return mapIdParaClasse.get(id).getClasse();
	}
	
	public MetadadosObjetoConfigurador getMetadadosObjetoConfiguradorPeloId(final String id) {
		return mapIdParaClasse.get(id);
	}
	
	public ConfiguracoesEdicao getConfiguracoesEdicao() {
		return configuracoesEdicao;
	}

	public ConfiguracoesPersistencia getConfiguracoesPersistencia() {
		return configuracoesPersistencia;
	}

	public ConfiguracoesValidacao getConfiguracoesValidacao() {
		return configuracoesValidacao;
	}

	public ConfiguracoesNucleo getConfiguracoesNucleo() {
		return configuracoesNucleo;
	}	
	
	/**
	 * Each call creates a new provider. When a class name is configured it is instantiated
	 * reflectively through FabricaObjetosSimples and cast, so it must implement
	 * IProvedorMensagensVep.
	 */
	public IProvedorMensagensVep getProvedorDeMensagens() {
		if (this.configuracoesValidacao.getConfiguracoesMensagens().getClasse() != null) {
			return (IProvedorMensagensVep) new FabricaObjetosSimples().getInstancia(this.configuracoesValidacao.getConfiguracoesMensagens().getClasse());
		} else {
			try {
				return new ProvedorMensagensPropertiesVep(this.configuracoesValidacao.getConfiguracoesMensagens().getArquivo());
			} catch (ExcecaoArquivoMensagem e) {
				// Rethrown unchecked so this getter's callers need not handle the checked
				// message-file exception.
				throw new RuntimeException(e);
			}
		}
	}
}
