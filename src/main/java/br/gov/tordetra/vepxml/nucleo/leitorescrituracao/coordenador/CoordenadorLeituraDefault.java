package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.ConfiguracoesCoordenador;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.metadados.MetadadosObservadorLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

/**
 * Coordenador padrão de leitura: registra os observadores configurados e percorre os registros da escrituração.
 */
@SuppressWarnings("serial")
public class CoordenadorLeituraDefault extends CoordenadorLeituraAbstrato {

	/**
	 * Field injection happens after the constructor, so sessao and fabricaObjetos are null inside
	 * it.
	 */
	@Inject
	protected SessaoVep sessao;
	
	@Inject 
	protected FabricaObjetosVep fabricaObjetos;
	
	protected int progressoLeitura = 0;
	/**
	 * Read only between records, so a cancellation takes effect before the next record, never in
	 * the middle of one.
	 */
	protected boolean cancelou = false;

	public CoordenadorLeituraDefault(ConfiguracoesCoordenador configuracoesCoordenador) {
		super(configuracoesCoordenador);
	}
	
	public void encerrar() {
		cancelou = true;
	}
	

	public Object getObjetoProcessado() {
		// Always null here; this coordinator produces no object.
		return null;
	}

		
	public int getProgresso() {
		return progressoLeitura;
	}
	
	/**
	 * Adiciona ao leitor os observadores configurados e lê os registros até o fim da
	 * escrituração ou até a leitura ser cancelada.
	 */
	public void executarLeitura(DescritorEscrituracao descritorEscrituracao, ILeitorEscrituracao leitorEscrituracao) throws Exception {
		for (MetadadosObservadorLeitorEscrituracao metadadosObservador : configuracoes.getListaMetadadosObservadores()) {
			// Observers are created anew on each call, in configuration order, and activated. A
			// second call adds a second set to the same reader.
			IObservadorLeitorEscrituracao observador = fabricaObjetos.getInstancia(metadadosObservador.getClasseObservador());
			observador.ativarObservador(true);
			leitorEscrituracao.adicionarObservador(observador);
		}
		
		// Both the end of the data and cancellation are checked before each record is read.
		while (!leitorEscrituracao.isFimDaEscrituracao() && !cancelou) {
			Registro registro = leitorEscrituracao.getProximoRegistro();
			// Percentual lido, pelo offset do registro lido em relação ao tamanho da escrituração.
			long tamanho = leitorEscrituracao.getTamanhoDaEscrituracao();
			progressoLeitura = tamanho > 0 ? (int) Math.min(100, registro.getOffset() * 100 / tamanho) : 100;
		}
	}
	
	public int getProgressoLeitura() {
		return getProgresso();
	}

	@Override
	public void interromperLeitura() {
		encerrar();
	}
	
	@Override
	public FabricaObjetosVep getFabricaObjetos() {
		return fabricaObjetos;
	}



}
