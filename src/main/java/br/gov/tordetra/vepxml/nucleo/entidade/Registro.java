package br.gov.tordetra.vepxml.nucleo.entidade;

import br.gov.tordetra.comum.hash.UtilCRC;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Representa um registro contendo campos
 * 
 */
public class Registro implements Cloneable {

	private Long id;
	private boolean isRegistroValido;
	// Indica se uma determinada linha do arquivo de escrituração a espera de
	// uma identificação é considerada um registro
	private boolean isRegistro;
	// Indica que um registro é igual ao esperado
	private boolean isRegistroIgualEsperado;
	private boolean isPersistido;
	private boolean isAlterado;
	private Long hash;
	/**
	 * Must stay in step with mapCampos. getCampos returns this live list, so adding to it directly
	 * bypasses the map.
	 */
	private List<Campo> campos = new ArrayList<Campo>();
	// Campos indexados pelo id em maiusculas
	private Map<String, Campo> mapCampos = new HashMap<String, Campo>();
	private MetadadosRegistro metadadosRegistro;
	private String linhaLida;
	/**
	 * Primitive, so getIdPai never returns null.
	 */
	private long idPai;
	private long offset;
	/**
	 * Part of obterHashCalculado, so changing it changes the hash.
	 */
	private long numeroLinhaArquivo;

	/**
	 * Cria um Registro padrão, sem adicionar campos
	 * 
	 * @param idPai
	 *            identificador do registro pai (registro PART anterior)
	 * @param metadadosRegistro
	 *            referencia ao objeto com os metadados do registro
	 */
	public Registro(long idPai, MetadadosRegistro metadadosRegistro) {
		this(idPai, metadadosRegistro, false);
	}

	/**
	 * Cria um Registro
	 * 
	 * @param idPai
	 *            identificador do registro pai (registro PART anterior)
	 * @param metadadosRegistro
	 *            referencia ao objeto com os metadados do registro
	 * @param preencherValoresPadrao
	 *            indica se os valores padrao dos campos devem ser atribuidos
	 */
	public Registro(long idPai, MetadadosRegistro metadadosRegistro, boolean preencherValoresPadrao) {
		// The id starts at -1 until a real id is assigned. The metadata needs at least one field,
		// because the first field is then set to the record name.
		inicializarRegistro(-1, idPai);
		setMetadadosRegistro(metadadosRegistro);

		List<MetadadosCampo> listaMetadadosCampos = metadadosRegistro.getCampos();

		preencherCampos(metadadosRegistro.getId(), listaMetadadosCampos, preencherValoresPadrao);
	}

	private void preencherCampos(String nomeRegistro,
			List<MetadadosCampo> listaMetadadosCampos, boolean preencherValoresPadrao) {
		// 100 is only the initial capacity.
		List<Campo> listaCampos = new ArrayList<Campo>(100);
		int tam = listaMetadadosCampos.size();

		for (int i = 0; i < tam; i++) {
			MetadadosCampo metadadosCampo = listaMetadadosCampos.get(i);
			// A null value becomes "", so every field starts empty.
			Campo campo = new Campo(metadadosCampo, null);
			listaCampos.add(campo);

			// Atribui o valor padrao ao campo
			if (preencherValoresPadrao && metadadosCampo.getMetadadosEdicao().getValorPadrao() != null) {
				campo.setValor(metadadosCampo.getMetadadosEdicao().getValorPadrao());
			}
		}

		setCampos(listaCampos);
		// This runs after the defaults, so the first field always holds the record name. An empty
		// field list throws IndexOutOfBoundsException.
		getCampo(0).setValor(nomeRegistro);
	}

	/**
	 * Retorna true se o registro for considerado vazio
	 * 
	 * @return true se o registro for considerado vazio
	 */
	public boolean isVazio() {
		// An empty field list counts as empty. The "REG" field is skipped, and any other non-empty
		// value, even a single space, makes the record non-empty.
		boolean isVazio = true;
		for (Campo campo : campos) {
			if (!Campo.ID_PRIMEIRO_CAMPO_REGISTRO.equals(campo.getID())) {
				if (campo.getValor() != null && !campo.getValor().equals("")) {
					isVazio = false;
					break;
				}
			}
		}
		return isVazio;
	}

	/**
	 * offset is not reset here and keeps its default of 0.
	 */
	private void inicializarRegistro(long id, long idPai) {
		this.numeroLinhaArquivo = 0;
		setId(id);
		setIdPai(idPai);
		setPersistido(false);
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long value) {
		this.offset = value;
	}

	/**
	 * This leaves no metadata and no fields, and the id stays null until setId is called.
	 */
	public Registro() {
		mapCampos = new HashMap<String, Campo>();
	}

	/**
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 
	 * @return the isPersistido
	 */
	public boolean isPersistido() {
		return isPersistido;
	}

	/**
	 * 
	 * @param isPersistido
	 *            the isPersistido to set
	 */
	public void setPersistido(boolean isPersistido) {
		this.isPersistido = isPersistido;
	}

	/**
	 * 
	 * @return the hash
	 */
	public Long getHash() {
		return hash;
	}

	/**
	 * 
	 * @param hash
	 *            the hash to set
	 */
	public void setHash(Long hash) {
		this.hash = hash;
	}

	/**
	 * @return the isAlterado
	 */
	public boolean isAlterado() {
		return isAlterado;
	}

	/**
	 * @param isAlterado
	 *            the isAlterado to set
	 */
	public void setAlterado(boolean isAlterado) {
		this.isAlterado = isAlterado;
	}

	/**
	 * @param isRegistro
	 *            Define se a linha é considerada um registro
	 */
	public void setRegistro(boolean isRegistro) {
		// This sets the same flag as setIsRegistro.
		this.isRegistro = isRegistro;
	}

	/**
	 * @param idPai
	 *            the idPai to set
	 */
	public void setIdPai(long idPai) {
		this.idPai = idPai;
	}

	/**
	 * @return the idPai
	 */
	public Long getIdPai() {
		return idPai;
	}

	/**
	 * @param idPai
	 *            the idPai to set
	 */
	public void setIdPai(Long idPai) {
		// A null argument throws NullPointerException when it is unboxed.
		this.idPai = idPai;
	}

	/**
	 * @return lista de campos
	 */
	public List<Campo> getCampos() {
		return campos;
	}

	public Campo getCampo(String id) {
		// Lookup uses the uppercased id, so "reg" and "REG" find the same field. An unknown id
		// returns null and a null id throws.
		return mapCampos.get(id.toUpperCase()); 
	}

	public Campo getCampo(int indice) {
		// The index follows list order, which is metadata order for records built from metadata.
		return campos.get(indice);
	}

	/**
	 * Altera a lista de campos (OBS. o mapa interno de campos eh mantido em
	 * paralelo)
	 * 
	 * @param campos
	 */
	public void setCampos(List<Campo> campos) {
		// The map is rebuilt, so only ids of the new list are reachable by name. Fields with a
		// null id are reachable only by index, and with duplicate ids the last one wins.
		mapCampos.clear();
		for (Campo campo : campos) {
			if (campo.getID() != null) {
				mapCampos.put(campo.getID().toUpperCase(), campo);
			}
		}

		// The given list becomes the live list and is not copied.
		this.campos = campos;
	}

	/**
	 * Adiciona um campo aos campos existentes
	 * 
	 * @param campo
	 */
	public void adicionarCampo(Campo campo) {
		campos.add(campo);
		// The field must have a non-null id here.
		mapCampos.put(campo.getID().toUpperCase(), campo);
	}

	public void removerCampo(Campo campo) {
		// List.remove uses Campo.equals, which compares ids, so it removes the first field with
		// the same id, not necessarily this instance.
		campos.remove(campo);
		if (campo.getID() != null) {
			mapCampos.remove(campo.getID().toUpperCase());
		}
	}

	/**
	 * @return the metadadosRegistro
	 */
	public MetadadosRegistro getMetadadosRegistro() {
		return metadadosRegistro;
	}

	/**
	 * @param metadadosRegistro
	 *            the metadadosRegistro to set
	 */
	public void setMetadadosRegistro(MetadadosRegistro metadadosRegistro) {
		this.metadadosRegistro = metadadosRegistro;
	}

	/**
	 * @return informa se o registro é valido
	 */
	public boolean isRegistroValido() {
		return this.isRegistroValido;
	}

	/**
	 * @param isRegistroValido
	 *            the isRegistroValido to set
	 */
	public void setRegistroValido(boolean isRegistroValido) {
		this.isRegistroValido = isRegistroValido;
	}

	public String getLinhaLida() {
		return this.linhaLida;
	}

	/**
	 * @param linhaLida
	 *            indica a linha lida
	 */
	public void setLinhaLida(String linhaLida) {
		this.linhaLida = linhaLida;
	}

	/**
	 * @return informa se a linha é considerada um registro
	 */
	public boolean isRegistro() {
		return this.isRegistro;
	}

	/**
	 * Define se uma determinada linha de um arquivo de escrituração considerado
	 * como registro
	 * 
	 * @param isRegistro
	 */
	public void setIsRegistro(boolean isRegistro) {
		this.isRegistro = isRegistro;
	}

	/**
	 * Obtém o número da linha de cada registro no arquivo final de texto
	 * 
	 * @return
	 */
	public long getNumeroLinhaArquivo() {
		return numeroLinhaArquivo;
	}

	/**
	 * Define o número da linha do registro no arquivo de escrituração
	 * 
	 * @param numeroLinha
	 */
	public void setNumeroLinhaArquivo(long numeroLinha) {
		numeroLinhaArquivo = numeroLinha;
	}


	public boolean isRegistroIgualEsperado() {
		return isRegistroIgualEsperado;
	}

	/**
	 * Define de o registro do arquivo é igual ao esperado pela espeficicação
	 * @param isRegistroIgualEsperado
	 */
	public void setRegistroIgualEsperado(boolean isRegistroIgualEsperado) {
		this.isRegistroIgualEsperado = isRegistroIgualEsperado;
	}

	/**
	 * Only non-blank values of fields known to the metadata enter the hash. Decimal fields are
	 * normalised unless externally defined, so with 2 places both "1,50" and "1,5" give "1.5".
	 * Values are joined without separators.
	 */
	public Long obterHashCalculado(String nomeBD) {
		StringBuilder atributos = new StringBuilder(400);

		int tam = campos.size();
		for (int i = 0; i < tam; i++) {
			Campo campo = campos.get(i);
			String id = campo.getID();
			if (id != null) {
				MetadadosCampo metadadosCampo = metadadosRegistro.getMetadadosCampo(id);

				String valor = campo.getValor();
				if (valor != null && !valor.trim().equals("") && (metadadosCampo != null)) {
					if (metadadosCampo.getCasasDecimais() > 0 && !metadadosCampo.isDefinicaoExterna()) {
						atributos.append(Campo.converte2BigDecimal(valor, metadadosCampo.getCasasDecimais())
								.toPlainString());
					} else {
						atributos.append(valor.trim());
					}
				}
			}
		}

		// Inclui os demais atributos, que são independentes dos campos usados no hash
		atributos.append(this.numeroLinhaArquivo); // número da linha
		// idPai, id and nomeBD make equal field values under another parent, record id or nomeBD
		// hash differently. A null id adds "null".
		atributos.append(this.idPai);

		atributos.append(this.id);
		atributos.append(nomeBD);

		return UtilCRC.calcularCrc(atributos);
	}

	@Override
	public String toString() {
		// This prints the field values, since Campo.toString returns the value.
		return getCampos().toString();
	}
}
