/*
 * Builds configured objects by ID, taking each class name and parameter set from the descriptor's
 * configurator and caching singleton entries per ID. The constructor registers the descriptor and
 * the factory itself as mappings in the configuration before passing it to the Guice base class.
 * getInstancia(Metadados) delegates to getInstanciaPorId. For singletons, that method prefers a
 * public static getSingleton method and otherwise uses the base factory's creation by class name;
 * every new instance then receives its parameters through parametrizar.
 */
package br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc;

import br.gov.tordetra.comum.ioc.excecao.ExcecaoClasseNaoEncontrada;
import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;
import br.gov.tordetra.comum.ioc.fabricaobjetos.guice.FabricaObjetosGuice;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.IObjetoConfigurador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Fábrica de objetos específica para o uso no Vep-xml.
 */
public class FabricaObjetosVep extends FabricaObjetosGuice
{
	protected DescritorEscrituracao	descritor;
	/**
	 * Holds only singleton entries, keyed by ID, so repeated calls with the same ID return the
	 * same already-parameterized object.
	 */
	protected Map<String, IObjetoConfigurador>	instanciasObjetos = new HashMap<String, IObjetoConfigurador>();
	
	public FabricaObjetosVep(DescritorEscrituracao descritor, ConfiguracaoFabricaObjetos configuracao)
	{
		// Both mappings are added before setConfiguracao hands the configuration to the base
		// factory.
		configuracao.adicionarMapeamentoInterfaceImplementacao(DescritorEscrituracao.class, descritor);
		
		configuracao.adicionarMapeamentoInterfaceImplementacao(FabricaObjetosVep.class, this);
		
		setConfiguracao(configuracao);
		
		this.descritor = descritor;
	}

	public Object getInstancia(Metadados metadados)
	{
		return getInstanciaPorId(metadados.getId());
	}

	public Object getInstanciaPorId(String id)
	{
		MetadadosObjetoConfigurador metadadosConfig = descritor.getConfigurador().getMetadadosObjetoConfiguradorPeloId(id);
		
		IObjetoConfigurador instancia = null;
		
		// An ID with no configurator metadata fails here, before any class loading.
		if(metadadosConfig == null)
			throw new RuntimeException("Não há nenhuma classe configurada para o ID = "+id);
		
		if(metadadosConfig.isSingleton())
		{
			instancia = instanciasObjetos.get(id);
			
			if(instancia == null)
			{
				Class classe = null;
				Method metodoSingleton = null;
				
				try
				{
					classe = Class.forName(descritor.getConfigurador().getMetadadosObjetoConfiguradorPeloId(id).getClasse());
					
					// A class without a no-argument getSingleton throws NoSuchMethodException,
					// leaving metodoSingleton null so the default creation below is used.
					metodoSingleton = classe.getMethod("getSingleton", (Class[])null);
				}
				catch (ClassNotFoundException e)
				{
					throw new ExcecaoClasseNaoEncontrada(e);
				}
				catch (NoSuchMethodException e)
				{
					// Se não existe, então é porque deve usar o construtor padrão.
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if(metodoSingleton != null)
				{
					try
					{
						instancia = (IObjetoConfigurador) metodoSingleton.invoke(null, (Object[])null);
						
						// Objects returned by getSingleton are not created by the base factory, so
						// their attributes are injected explicitly here.
						injetarAtributosDoObjeto(instancia);
					}
					catch (Exception e)
					{
						throw new RuntimeException("Não foi possível invocar o método getSingleton da classe:\n" + classe.getName() + "\nVerifique se o método é público e static.", e);
					}
				}
				
				if(instancia == null) // sem getSingleton (ou retorno nulo), usa a criação padrão da fábrica.
					instancia = (IObjetoConfigurador) getInstancia(descritor.getConfigurador().getMetadadosObjetoConfiguradorPeloId(id).getClasse());

				instancia.parametrizar(metadadosConfig.getParametros());
				
				instanciasObjetos.put(id, instancia);
			}
			
			return instancia;
		}
		else
		{
			// Non-singleton entries get a new instance on every call, parameterized but never
			// cached.
			instancia = (IObjetoConfigurador) getInstancia(descritor.getConfigurador().getMetadadosObjetoConfiguradorPeloId(id).getClasse());
			
			instancia.parametrizar(metadadosConfig.getParametros());
			
			return instancia;
		}
	}
}
