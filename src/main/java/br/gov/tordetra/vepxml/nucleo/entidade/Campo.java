package br.gov.tordetra.vepxml.nucleo.entidade;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * 
 * Representa um campo que possui um identificador id, um valor, e opcionalmente
 * o objeto com os metadados do campo
 * 
 */
public class Campo implements Cloneable {

	private MetadadosCampo metadadosCampo;
	/**
	 * A single space is not treated as empty by verificaVazio, which accepts only null or "".
	 */
	public static final String CAMPO_VAZIO = " ";
	/**
	 * Registro.isVazio skips the field with this id when deciding whether a record is empty.
	 */
	public static final String ID_PRIMEIRO_CAMPO_REGISTRO = "REG";

	private String id;
	private String valor;

	/**
	 * @return the metadadosCampo
	 */
	public MetadadosCampo getMetadadosCampo() {
		return metadadosCampo;
	}

	/**
	 * @param metadadosCampo
	 *            the metadadosCampo to set
	 */
	public void setMetadadosCampo(MetadadosCampo metadadosCampo) {
		this.metadadosCampo = metadadosCampo;
	}

	/**
	 * The id stays null here, so Registro.setCampos keeps such a field in its list but not in its
	 * id map.
	 */
	public Campo(String valor) {
		setValor(valor);
	}

	/**
	 * 
	 * @param id
	 *            identificador do campo
	 * @param valor
	 *            valor atribuido ao campo
	 */
	public Campo(String id, String valor) {
		setId(id);
		setValor(valor);
	}

	/**
	 * Cria um Campo passando o objeto com os metadados do campo
	 * 
	 * @param metadadosCampo
	 * @param valor
	 *            valor atribuido ao campo
	 */
	public Campo(MetadadosCampo metadadosCampo, String valor) {
		// metadadosCampo must not be null, since its id is read before anything else.
		this(metadadosCampo.getId(), valor);
		setMetadadosCampo(metadadosCampo);
	}

	public String getID() {
		return id;
	}

	public String getValor() {
		return valor;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Null is stored as "", so getValor never returns null.
	 */
	public void setValor(String valor) {
		if (valor == null) {
			this.valor = "";
		} else {
			this.valor = valor;
		}
	}

	@Override
	public String toString() {
		return valor;
	}

	/**
	 * Verifica se um campo eh vazio, ou seja,
	 * se o seu valor eh null ou String.Empty ("")
	 * 
	 * @param campo
	 *            valor do campo a verificar
	 * @return true se o campo eh vazio, false se ele possui um valor
	 */
	public static boolean verificaVazio(String campo) {
		return campo == null || campo.equals("");
	}


	/**
	 * Retorna o valor do campo no formato <see cref="BigDecimal"/>
	 * 
	 * @param decimais
	 *            padrao de decimais
	 * @return valor do campo no formato <see cref="BigDecimal"/>
	 */
	public BigDecimal getBigDecimal(int decimais) {
		return converte2BigDecimal(valor, decimais);
	}

	/**
	 * Converte uma <see cref="String"/> para um <see cref="BigDecimal"/>.
	 *
	 * @param n
	 *            Numero a ser formatado.
	 * @param decimal
	 *            Decimal a ser considerado.
	 * @return Um <see cref="BigDecimal"/> formatado.
	 */
	public static BigDecimal converte2BigDecimal(String n, int decimal) {

		// Trailing zeros are stripped only after a comma, so "100" keeps its zeros. With decimal 0
		// the scale comes from the remaining digits: "12,3400" becomes "12,34", comma at 2, length
		// 5, scale 5-1-2 = 2, giving 12.34. "10,00" becomes "10" with scale 0. A given decimal
		// rounds HALF_UP, so "1,235" with 2 gives 1.24. Empty or non-numeric text throws
		// NumberFormatException.
		int posicaoVirgula = n.lastIndexOf(',');

		if ( posicaoVirgula != -1 ) {
			n = n.replaceFirst("0+$", "");
			n = n.replaceFirst(",$", "");

			if ( decimal == 0 && posicaoVirgula < n.length() - 1 ) {
				decimal = n.length() - 1 - posicaoVirgula;
			}

		}

		// stripTrailingZeros can leave a negative scale, so 10 becomes 1E+1; use toPlainString to
		// print plain digits.
		return new BigDecimal(n.replace(',', '.')).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros();

	}

	/**
	 * Converte uma <see cref="String"/> para um <see cref="BigDecimal"/>.
	 *
	 * @param number
	 *            Numero a ser formatado.
	 * @return Um <see cref="BigDecimal"/> formatado.
	 */
	public static BigDecimal converte2BigDecimal(String number) {
		// Decimal 0 lets the scale follow the digits after the comma.
		return converte2BigDecimal(number, 0);
	}

	@Override
	public boolean equals(Object obj) {
		if ( obj instanceof Campo ) {
			// Equality uses only the id, matching hashCode; value and metadata are ignored.
			return Objects.equals(((Campo) obj).getID(), this.id);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.id);
	}

	@Override
	protected Campo clone() throws CloneNotSupportedException {
		// The copy is shallow, so the clone shares the same MetadadosCampo.
		return (Campo) super.clone();
	}
}
