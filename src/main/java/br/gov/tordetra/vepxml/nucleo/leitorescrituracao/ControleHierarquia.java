package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Objeto de controle da montagem da estrutura hierarquica dos registros da escrituração.
 * Utiliza uma pilha de elementos para controle da existencia de algum registro de detalhe.
 * 
 * Caso, ao chamar o getMetadadosDoProximoRegistroEsperado(), retorne algum metadado de detalhe,
 * o objeto controle empilha o elemento pilha com os dados da iteração atual.
 * 
 * Após a iteração de todos os registros de detalhe (no caso acima), o próximo getMetadados deve retornar null.
 * Nesse momento, a pilha de elementos desempilha o último elemento. (Caso seja o ultimo da pilha, entende que não há mais registros para montagem da estrutura hierarquica).
 */
public class ControleHierarquia implements IControleHierarquia
{
	private Stack<ElementoPilha>	pilhaMetadadosRegistros;
	private int	indiceCorrente	= 0;
	private List<MetadadosRegistro>	metadadosRegistrosCorrente;
	
	private List<MetadadosBloco>	metadadosBlocos;
	private MetadadosRegistro	metadadosRegistroEsperado;
	
	private int indiceBlocoCorrente = 0;
	private List<Integer> blocosAPercorrer;
	
	private DescritorEscrituracao	descritorEscrituracao;
	
	@Inject
	public ControleHierarquia(DescritorEscrituracao descritor)
	{
		descritorEscrituracao = descritor;
		metadadosBlocos = descritorEscrituracao.getListaMetadadosBloco();
		metadadosRegistrosCorrente = metadadosBlocos.get(indiceBlocoCorrente).getMetadadosRegistros();
		pilhaMetadadosRegistros = new Stack<ElementoPilha>();
		indiceBlocoCorrente++;
		
		//Sempre cria uma lista de indexes como se todos os blocos devessem ser percorridos.
		blocosAPercorrer = new ArrayList<Integer>();
		
		for (int indiceBlocoAtual = 0; indiceBlocoAtual < metadadosBlocos.size(); indiceBlocoAtual++)
		{
			
			blocosAPercorrer.add(indiceBlocoAtual);
		}
	}
	
	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#setBlocosPercorrer(java.util.List)
	 */
	@Override
	public void setBlocosPercorrer(List<Integer> blocosAPercorrer)
	{
		indiceBlocoCorrente = 0;
		indiceCorrente = 0;
		metadadosRegistroEsperado = null;
		metadadosBlocos = descritorEscrituracao.getListaMetadadosBloco();
		metadadosRegistrosCorrente = metadadosBlocos.get(indiceBlocoCorrente).getMetadadosRegistros();
		pilhaMetadadosRegistros = new Stack<ElementoPilha>();
		
		if(blocosAPercorrer != null)
		{
			this.blocosAPercorrer = blocosAPercorrer;
			metadadosRegistrosCorrente = metadadosBlocos.get(blocosAPercorrer.get(indiceBlocoCorrente)).getMetadadosRegistros();
		}
		else
		{
			this.blocosAPercorrer = new ArrayList<Integer>();
			for (int indiceBlocoAtual = 0; indiceBlocoAtual < metadadosBlocos.size(); indiceBlocoAtual++)
			{
				
				this.blocosAPercorrer.add(indiceBlocoAtual);
			}
		}
		
		
		indiceBlocoCorrente++;
	}

	
	
	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#getMetadadosDoProximoRegistroEsperado()
	 */
	@Override
	public MetadadosRegistro getMetadadosDoProximoRegistroEsperado()
	{
		if(metadadosRegistrosCorrente.size() <= indiceCorrente)
		{
			if(pilhaMetadadosRegistros.empty() && blocosAPercorrer.size() > indiceBlocoCorrente)
			{
				metadadosRegistrosCorrente = metadadosBlocos.get(blocosAPercorrer.get(indiceBlocoCorrente)).getMetadadosRegistros();
				indiceBlocoCorrente++;
				indiceCorrente = 0;
			}
			else
			{
				return null;
			}
			
			
		}
		
		metadadosRegistroEsperado = metadadosRegistrosCorrente.get(indiceCorrente);
		indiceCorrente++;
		
		return metadadosRegistroEsperado;
	}
	
	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#getMetadadosAtualRegistroEsperado()
	 */
	@Override
	public MetadadosRegistro getMetadadosAtualRegistroEsperado()
	{
		return metadadosRegistroEsperado;
	}
	
	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#isVazia()
	 */
	@Override
	public boolean isVazia()
	{
		return pilhaMetadadosRegistros.empty();
	}
	
	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#empilhaParaProximaRecursao()
	 */
	@Override
	public void empilhaParaProximaRecursao()
	{
		pilhaMetadadosRegistros.push(new ElementoPilha(metadadosRegistrosCorrente, indiceCorrente));
		metadadosRegistrosCorrente = metadadosRegistrosCorrente.get(indiceCorrente-1).getMetadadosRegistros();
		indiceCorrente = 0;
	}

	/* (non-Javadoc)
	 * @see br.gov.tordetra.vepxml.nucleo.leitorescrituracao.IControleHierarquia#desempilhaParaRecursaoAnterior()
	 */
	@Override
	public void desempilhaParaRecursaoAnterior()
	{
		if(pilhaMetadadosRegistros.empty())
			return;
		
		ElementoPilha elementoPilha = pilhaMetadadosRegistros.pop();
		
		indiceCorrente = elementoPilha.getIndiceNaOcasiaoDoEmpilhamento();
		metadadosRegistrosCorrente = elementoPilha.getMetaDadosRegistrosEmpilhados();
		metadadosRegistroEsperado = metadadosRegistrosCorrente.get(indiceCorrente -1);
	}
	
	@Override
	public int getIndiceBlocoCorrente()
	{
		return blocosAPercorrer.get(indiceBlocoCorrente - 1);
	}

	public class ElementoPilha
	{
		private List<MetadadosRegistro>	metaDadosRegistrosEmpilhados;
		private int	indiceNaOcasiaoDoEmpilhamento;
		
		public List<MetadadosRegistro> getMetaDadosRegistrosEmpilhados()
		{
			return metaDadosRegistrosEmpilhados;
		}
		public void setMetaDadosRegistrosEmpilhados(
				List<MetadadosRegistro> metaDadosRegistrosEmpilhados)
		{
			this.metaDadosRegistrosEmpilhados = metaDadosRegistrosEmpilhados;
		}
		public int getIndiceNaOcasiaoDoEmpilhamento()
		{
			return indiceNaOcasiaoDoEmpilhamento;
		}
		public void setIndiceNaOcasiaoDoEmpilhamento(
				int indiceNaOcasiaoDoEmpilhamento)
		{
			this.indiceNaOcasiaoDoEmpilhamento = indiceNaOcasiaoDoEmpilhamento;
		}
		public ElementoPilha(List<MetadadosRegistro> metadadosRegistrosEmpilhados, int indiceNaOcasiaoDoEmpilhamento)
		{
			this.metaDadosRegistrosEmpilhados = metadadosRegistrosEmpilhados;
			this.indiceNaOcasiaoDoEmpilhamento = indiceNaOcasiaoDoEmpilhamento;
		}
	}
}
