package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Descreve os Metadados do campo do registro.
 * 
 */
public class MetadadosCampo implements Metadados, Serializable {

	private static final long serialVersionUID = -4911504814389793806L;
	
	private String id;
	private String rotulo;
	private String descricao;
	private EnumTipoCampo tipo;
	private EnumTipoObrigatoriedadeCampo obrigatoriedade;
	/**
	 * Length for every type except BASE_64_BIG_INTEGER, whose declared length goes to tamanhob64
	 * instead.
	 */
	private int tamanho;
	private BigInteger tamanhob64;
	private int casasDecimais;
	private boolean tamanhoFixo;
	
	private List<MetadadosValidador> metadadosValidadores;
	private MetadadosValorValido metadadosValorValido;
	private MetadadosEdicaoCampo metadadosEdicao;
	
	/**
	 * Set only by the XML constructor; the other constructors leave it at 0.
	 */
	private int posicao;
	/**
	 * Maps each id to its comma-separated values. It is null when the XML constructor finds no
	 * outros attribute, and an empty map from the other constructors.
	 */
	private Map<String, String[]> outros;
	/**
	 * Consulted only for DEFINICAO_EXTERNA fields and for the mask. While it is null, such a field
	 * reports NUMERICO_COM_SINAL, the TAMANHO_DEFAULT values and a non-fixed length.
	 */
	private ModificadorTipo modificadorTipo;
	
	/**
	 * Cria instancia a partir de um elements elementCampo e uma posição posição.
	 * 
	 * @param elementCampo informa o nó element
	 * @param posicao informa a posição do campo
	 */
	public MetadadosCampo(Element elementCampo, int posicao) {
		// Defaults used when the descriptor omits tipo or obrigatorio: character and optional.
		tipo = EnumTipoCampo.CARACTER;
		obrigatoriedade = EnumTipoObrigatoriedadeCampo.FACULTATIVO;
		metadadosValidadores = new ArrayList<MetadadosValidador>();
		this.posicao = posicao;
		id = elementCampo.getAttribute("id");
		rotulo = elementCampo.getAttribute("rotulo");
		descricao = elementCampo.getAttribute("descricao");
		// tipo must be read before tamanho, because the type decides whether the length is parsed
		// into tamanho or tamanhob64.
		if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "tipo"))
			tipo = EnumTipoCampo.get(elementCampo.getAttribute("tipo"));
		if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "obrigatorio"))
			obrigatoriedade = EnumTipoObrigatoriedadeCampo.get(Integer.parseInt(elementCampo.getAttribute("obrigatorio")));

		// Without tamanho, a field that declares casasdecimais gets the numeric default length,
		// and any other field gets the string default: 19 versus 255 with the current constants.
		if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "tamanho")) {
			if(tipo == EnumTipoCampo.BASE_64_BIG_INTEGER)
				tamanhob64 = parserTamanhoB64(elementCampo.getAttribute("tamanho"));
			else
				tamanho = parserTamanho(elementCampo.getAttribute("tamanho"));
		} else if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "casasdecimais")){
			tamanho = EnumTipoCampo.TAMANHO_DEFAULT_CAMPO_NUMERICO;
		} else{
			tamanho = EnumTipoCampo.TAMANHO_DEFAULT_CAMPO_STRING; //este será o padrão para caracter é 255
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "casasdecimais"))
			casasDecimais = Integer.parseInt(elementCampo.getAttribute("casasdecimais"));
		
		// Runs after the length and decimals are parsed, so DATA always ends up with 8 fixed
		// characters and no decimals, whatever the descriptor says.
		if (tipo == EnumTipoCampo.DATA) {
			tamanho = 8;
			tamanhoFixo = true;
			casasDecimais = 0;			
		}
		
		// BASE_64 likewise discards any declared tamanho and uses these limits instead.
		if (tipo == EnumTipoCampo.BASE_64) {
			//seria o maior valor de 24 bits 2^24 - 1 = 16777215
			tamanho = 16777215;
			//no caso do tamanhob64 seria 2^32 - 1 = 4294967295
			tamanhob64 = new BigInteger("4294967295");		
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementCampo, "outros"))
			outros = parserOutros(elementCampo.getAttribute("outros"));
	}
	
	/**
	 * Cria instancia com nome nome, descricao descricao, tipo do campo tipo, tamanho tamanho e casas decimais decimais.
	 * 
	 * @param nome informa o nome do campo
	 * @param descricao informa a descrição do campo
	 * @param tipo informa o tipo do campo {@link EnumTipoCampo}
	 * @param tamanho do campo
	 * @param decimais o número de casas decimais
	 */
	public MetadadosCampo(String nome, String descricao, EnumTipoCampo tipo, int tamanho, int decimais) {
		// No validation is done here. rotulo is empty, posicao is 0, tamanhoFixo is false and
		// outros is an empty map rather than null.
		this.id = nome;
		this.descricao = descricao;
		this.tipo = tipo;
		this.tamanho = tamanho;
		this.casasDecimais = decimais;
		rotulo = "";
		obrigatoriedade = EnumTipoObrigatoriedadeCampo.FACULTATIVO;
		metadadosValidadores = new ArrayList<MetadadosValidador>();
		outros = new HashMap<String, String[]>();
	}
	
	/**
	 * Cria instancia com nome nome, descricao descricao, rótulo rotulo, tipo do campo tipo, tamanho tamanho e casas decimais decimais.
	 * 
	 * @param nome informa o nome do campo
	 * @param descricao informa a descrição do campo
	 * @param rotulo informa o rótulo do campo
	 * @param tipo informa o tipo do campo {@link EnumTipoCampo}
	 * @param tamanho do campo
	 * @param decimais o número de casas decimais	
	 */
	public MetadadosCampo(String nome, String descricao, String rotulo, EnumTipoCampo tipo, int tamanho, int decimais) {
		// Same as the previous constructor, except that rotulo is given explicitly.
		this.id = nome;
		this.descricao = descricao;
		this.tipo = tipo;
		this.tamanho = tamanho;
		this.casasDecimais = decimais;
		this.rotulo = rotulo;
		obrigatoriedade = EnumTipoObrigatoriedadeCampo.FACULTATIVO;
		metadadosValidadores = new ArrayList<MetadadosValidador>();
		outros = new HashMap<String, String[]>();
	}
	
	private Map<String, String[]> parserOutros(String outros) {
		// Expected form is [id=v1,v2;id2=v3]; for example "[a=1,2;b=3]" gives a to {"1","2"} and b
		// to {"3"}. Text without the surrounding brackets throws, and an empty string fails at
		// charAt(0).
		if (outros.charAt(0) == '[' && outros.charAt(outros.length() - 1) == ']') {
			
			outros = outros.substring(1, outros.length() - 1);
			Map<String, String[]> mapOutros = new HashMap<String, String[]>(); 
			
			//Faz o parse do atributo outrosCampos, separando as ocorrências de outrosCampos.
			StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
			String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			for(int i = 0; i < arrayOutros.length; i++){
				
				//separa id e valores.
				StringTokenizer tokensIDValoresOutro = new StringTokenizer(arrayOutros[i], "=");
				String[] arrayIdValores = UtilString.converterTokensParaArray(tokensIDValoresOutro);
				// Each entry must split into exactly one id and one value list, so "a" or "a=1=2"
				// throws. StringTokenizer drops empty tokens, so "a=" also yields a single part.
				if(arrayIdValores.length != 2)
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> com id = '" + this.id + "'");
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				
				//separa os valores do campo.
				StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro, ",");
				String[] arrayValoresOutro = UtilString.converterTokensParaArray(tokensValorOutro);
				// A repeated id keeps only its last values.
				mapOutros.put(idOutro, arrayValoresOutro);
			}
			return mapOutros;
		}
		throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <registro> com id = '" + this.id + "'");
	}
	
	private int parserTamanho(String tamanho) {
		// Brackets mark a fixed length: "[8]" gives 8 and sets tamanhoFixo, while "8" gives 8 and
		// leaves the flag as it was. Non-numeric text throws NumberFormatException, and an empty
		// string fails at charAt(0).
		if (tamanho.charAt(0) == '[' && tamanho.charAt(tamanho.length() - 1) == ']') {
			tamanhoFixo = true;
			tamanho = tamanho.substring(1, tamanho.length() - 1);
		}
		return Integer.parseInt(tamanho);
	}
	
	private BigInteger parserTamanhoB64(String tamanho) {
		// Same bracket rule as parserTamanho, but parsed as BigInteger so lengths above
		// Integer.MAX_VALUE are kept.
		if (tamanho.charAt(0) == '[' && tamanho.charAt(tamanho.length() - 1) == ']') {
			tamanhoFixo = true;
			tamanho = tamanho.substring(1, tamanho.length() - 1);
		}
		return new BigInteger(tamanho);
	}

	@Override
	public void addMetadados(Metadados metadados) {
		// Validators accumulate in order. The edition and valid-values tags may appear at most
		// once each, and a second one throws. Other kinds are ignored.
		if (metadados instanceof MetadadosValidador) {
			this.metadadosValidadores.add((MetadadosValidador) metadados);
		} else if (metadados instanceof MetadadosEdicaoCampo) {
			if (metadadosEdicao != null) 
				throw new ExcecaoDescritorEscrituracaoMalFormado("A tag <campo> do campo '" + this.id + "' deve ter no m\u00ef\u00bf\u00bdximo uma tag <edicao>");
			metadadosEdicao = (MetadadosEdicaoCampo) metadados;
		} else if (metadados instanceof MetadadosValorValido) {
			if (metadadosValorValido != null) 
				throw new ExcecaoDescritorEscrituracaoMalFormado("A tag <campo> do campo '" + this.id + "' deve ter no m\u00ef\u00bf\u00bdximo uma tag <valores-validos>");
			// A valid-values tag is rejected unless it has a dataSource or a non-empty value list.
			if (((MetadadosValorValido)metadados).getDataSource() == null && ((MetadadosValorValido)metadados).getValorDescricao().isEmpty())
				throw new ExcecaoDescritorEscrituracaoMalFormado("A tag <valores-validos> do campo '" + this.id + "' deve ter o atributo 'dataSource' ou 'valores' preenchido.");
			metadadosValorValido = (MetadadosValorValido) metadados;
		}
	}

	public String getId() {
		return id;
	}
	
	public List<MetadadosValidador> getMetadadosValidadores() {
		return metadadosValidadores;
	}
	
	public MetadadosValorValido getMetadadosValorValido() {
		return metadadosValorValido;
	}

	public MetadadosEdicaoCampo getMetadadosEdicao() {
		return metadadosEdicao;
	}
	
	public String getRotulo() {
		return rotulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public boolean isDefinicaoExterna() {
		return tipo == EnumTipoCampo.DEFINICAO_EXTERNA;
	}
	public EnumTipoCampo getTipo() {
		// An external definition reports the type of its modificadorTipo, falling back to
		// NUMERICO_COM_SINAL until one is set.
		if (tipo == EnumTipoCampo.DEFINICAO_EXTERNA) {
			if (modificadorTipo == null)
				return EnumTipoCampo.NUMERICO_COM_SINAL;		
			return modificadorTipo.getTipo();
		} else
			return tipo;
	}

	/**
	 * Checks the declared type, unlike getTipo, which resolves an external definition.
	 */
	public boolean isTipoDefinicaoExterna() {
		return tipo == EnumTipoCampo.DEFINICAO_EXTERNA;
	}
	
	public EnumTipoObrigatoriedadeCampo getObrigatoriedade() {
		return obrigatoriedade;
	}

	public int getTamanho() {
		// For an external definition the length comes from modificadorTipo, or the numeric default
		// while none is set.
		if (tipo == EnumTipoCampo.DEFINICAO_EXTERNA) {
			if (modificadorTipo == null)
				return EnumTipoCampo.TAMANHO_DEFAULT_CAMPO_NUMERICO;
			return modificadorTipo.getTamanho();
		} else
			return tamanho;
	}

	public int getCasasDecimais() {
		// For an external definition the decimals come from modificadorTipo, or
		// TAMANHO_DEFAULT_DECIMAIS while none is set.
		if (tipo == EnumTipoCampo.DEFINICAO_EXTERNA) {
			if (modificadorTipo == null)
				return EnumTipoCampo.TAMANHO_DEFAULT_DECIMAIS;
			return modificadorTipo.getDecimais();
		} else
			return casasDecimais;
	}

	public boolean isTamanhoFixo() {
		// An external definition with no modificadorTipo is never fixed length.
		if (tipo == EnumTipoCampo.DEFINICAO_EXTERNA) {
			if (modificadorTipo == null)
				return false;
			return modificadorTipo.isTamanhoFixo();
		} else
			return tamanhoFixo;
	}
	
	public String getMascara() {
		// Only a modificadorTipo supplies a mask; without one this returns null whatever the type.
		if (modificadorTipo != null)
			return modificadorTipo.getMascara();
		return null;
	}
	
	public Map<String, String[]> getOutros() {
		return outros;
	}

	public String toString() {
		// Returns the label, which is an empty string when the descriptor had no rotulo.
		return rotulo;
	}

	public int getPosicao() {
		return posicao;
	}

	public ModificadorTipo getModificadorTipo() {
		return modificadorTipo;
	}

	public void setModificadorTipo(ModificadorTipo modificadorTipo) {
		this.modificadorTipo = modificadorTipo;
	}
}
