package br.gov.tordetra.vepxml.nucleo.util;

import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class UtilData {

	private final static SimpleDateFormat FORMATO_YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat FORMATO_DDMMYYYY_COM_BARRAS = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Realiza a conversao de uma String no padrao <code>ddmmyyyy</code> para {@link Date}.
	 * 
	 * 
	 * @param data data
	 * @return objeto {@link Date} correspondente
	 * @throws ParseException parse
	 * @see #converterDataSped2Date(String)
	 */
	public static Date converterDataString2Date(String data) throws ParseException {
		// Despite the declared ParseException, bad input surfaces as the unchecked exceptions
		// thrown by converterDataSped2Date.
		return converterDataSped2Date(data);
	}

	/**
	 * Realiza a conversao de um Objeto {@link Date} no padrao <code>ddmmyyyy</code>.
	 * 
	 * @param data data
	 * @return objeto {@link Date} no padrao <code>ddmmyyyy</code>
	 */
	public static String converterDate2DataSped(java.sql.Date data) {
		// A null date yields an empty string, whereas the java.util.Date overload returns null.
		if (data == null)
			return "";

		LocalDate date = data.toLocalDate();
		// Day and month are padded to two digits and the year to four: 5 March 2024 gives
		// "05032024".
		return String.format("%02d%02d%04d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
	}

	/**
	 * Realiza a conversao de um Objeto no padrao <code>ddmmyyyy</code> para {@link Date}.
	 * 
	 * 
	 * @param data data
	 * @return objeto no padrao <code>ddmmyyyy</code> {@link Date}
	 */
	public static java.sql.Date converterDataSped2Date(String data) {
		// Only null and the empty string map to null. Short or non-numeric text throws an index or
		// number exception, and an impossible day such as "31022024" throws a DateTimeException.
		if (data == null || data.equals(""))
			return null;
		
		// The day is chars 0-1, the month chars 2-3, and the year everything from index 4:
		// "01012024" gives 2024-01-01.
		LocalDate date = LocalDate.of(Integer.parseInt(data.substring(4)), Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(0, 2)));
		return java.sql.Date.valueOf(date);
	}

	/**
	 * Retorna a data no formato DDMMYYYY.
	 * 
	 * 
	 * @param data data
	 * @return data no formato DDMMYYYY
	 */
	public static String converterDate2DataSped(Date data) {
		if (data == null)
			return null;

		// The day is taken in the system default zone, so one instant can give different days on
		// machines in different zones.
		LocalDate date = Instant.ofEpochMilli(data.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
		return String.format("%02d%02d%04d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
	}

	/**
	 * Converte uma data YYYY-MM-DD para o formato DDMMYYYY.
	 * 
	 * @param data data
	 * @return data no formato DDMMYYYY
	 */
	public static String converterDataComHifen2Sped(String data) {
		try {
			// Slices fixed positions of yyyy-MM-dd: "2024-03-05" gives "05032024". Any exception,
			// including null or too short input, becomes null.
			return (data.substring(8) + data.substring(5, 7) + data.substring(0, 4));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Converte uma data DD/MM/YYYY para o formato DDMMYYYY.
	 * 
	 * @param data data
	 * @return data no formato DDMMYYYY
	 */
	public static String converterDataComBarra2Sped(String data) {
		// Only the shape dd/dd/dddd is checked, not the ranges, so "99/99/0000" passes. data must
		// not be null.
		if (!data.matches("[0-9][0-9]/[0-9][0-9]/[0-9][0-9][0-9][0-9]")) {
			return null;
		} else {
			return (data.substring(0, 2) + data.substring(3, 5) + data.substring(6));
		}
	}

	/**
	 * Retorna a data em milissegundos.
	 * 
	 * @param data data
	 * @return data em milissegundos
	 */
	public static long dataEmMilissegundos(String data) {
		// Null or blank counts as 0 ms, so such a date compares equal to another blank one and
		// earlier than real dates.
		if (data == null || data.trim().equals("")) {
			return 0;
		} else {
			Calendar calendarData = Calendar.getInstance();
			// Calendar.set(y, m, d) leaves the time fields untouched. Resetting to 0 first gives
			// every call the same time fields, so results differ only by date.
			calendarData.setTimeInMillis(0);
			// A dash at index 4 selects yyyy-MM-dd, otherwise ddMMyyyy is assumed. Calendar months
			// are 0-based, hence the minus 1.
			if (data.charAt(4) == '-') {
				calendarData.set(Integer.parseInt(data.substring(0, 4)), Integer.parseInt(data.substring(5, 7)) - 1, Integer.parseInt(data.substring(8, 10)));
			} else {
				calendarData.set(Integer.parseInt(data.substring(4)), Integer.parseInt(data.substring(2, 4)) - 1, Integer.parseInt(data.substring(0, 2)));
			}
			return calendarData.getTimeInMillis();
		}
	}

	/**
	 * Compara se uma data esta apos a outra.
	 * 
	 * @param data1 data 1
	 * @param data2 data 2
	 * @return true ou false
	 */
	public static boolean data1MaiorData2(String data1, String data2) {
		// Both strings may be in either accepted form. Equal dates give a difference of 0.
		return dataEmMilissegundos(data1) - dataEmMilissegundos(data2) > 0;
	}

	/**
	 * Compara se uma data esta anterior a outra.
	 * 
	 * @param data1 data 1
	 * @param data2 data 2
	 * @return true ou false
	 */
	public static boolean data1MenorData2(String data1, String data2) {
		return dataEmMilissegundos(data1) - dataEmMilissegundos(data2) < 0;
	}

	/**
	 * Compara se uma data esta igual ou depois a outra.
	 * 
	 * @param data1 data 1
	 * @param data2 data 2
	 * @return true ou false
	 */
	public static boolean data1MaiorIgualData2(String data1, String data2) {
		return dataEmMilissegundos(data1) - dataEmMilissegundos(data2) >= 0;
	}

	/**
	 * Compara se uma data esta igual ou anterior a outra.
	 * 
	 * @param data1 data 1
	 * @param data2 data 2
	 * @return true ou false
	 */
	public static boolean data1MenorIgualData2(String data1, String data2) {
		return dataEmMilissegundos(data1) - dataEmMilissegundos(data2) <= 0;
	}

	/**
	 * Expects ddMMyyyy: "05032024" gives 3.
	 */
	public static int pegaMes(String data) {
		return Integer.parseInt(data.substring(2, 4));
	}

	/**
	 * Expects ddMMyyyy: "05032024" gives 2024.
	 */
	public static int pegaAno(String data) {
		return Integer.parseInt(data.substring(4, 8));
	}

	/**
	 * Pega uma String DDMMYYYY e retorna uma String YYYY-MM-DD
	 * 
	 * @param data data
	 * @return data
	 * @throws ParseException parse
	 */
	public static String dataParaStringComHifen(String data) throws ParseException {
		// No validation is done; at least 8 chars are required. "05032024" gives "2024-03-05".
		StringBuilder sb = new StringBuilder();
		sb.append(data.substring(4, 8));//Ano
		sb.append("-");
		sb.append(data.substring(2, 4));//Mes
		sb.append("-");
		sb.append(data.substring(0, 2));//Dia
		return sb.toString();
	}

	/**
	 * Pega uma String DDMMYYYY e retorna uma String DD/MM/YYYY
	 * 
	 * @param data data
	 * @return data
	 * @throws ParseException parse
	 */
	public static String dataParaStringComBarra(String data) throws ParseException {
		// "05032024" gives "05/03/2024".
		StringBuilder sb = new StringBuilder();
		sb.append(data.substring(0, 2));//Dia
		sb.append("/");
		sb.append(data.substring(2, 4));//Mes
		sb.append("/");
		sb.append(data.substring(4, 8));//Ano
		return sb.toString();
	}

	/**
	 * Metodo para converter a data para String do tipo YYYY-MM-DD.
	 * 
	 * @param data data
	 * @return data 
	 * @throws ParseException parse
	 */
	public static synchronized String converteUtildateParaStringComHifen(Date data) throws ParseException {
		return FORMATO_YYYYMMDD.format(data);
	}

	public static synchronized String converteDateParaDataComBarras(Date data) throws ParseException {
		return FORMATO_DDMMYYYY_COM_BARRAS.format(data);
	}

	/**
	 * Metodo que verificar se data eh valida.
	 * 
	 * @param data data
	 * @return true ou false
	 */
	public static boolean validaDDMMYYYY(String data) {
		// Any parse failure is caught and gives false. The year check rejects a sign inside the
		// year digits, as in "0101-123". Year 0000 passes.
		try {
			if ((data == null) || (data.length() != 8))
				return false;
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4, 8));
			int[] qtdDias = getQtdDias(ano);
			if ((mes < 1) || (mes > 12))
				return false;
			if (ano < 0)
				return false;
			// The month is range-checked above, so this index is within 0..11.
			if ((dia < 1) || (dia > qtdDias[(mes - 1)]))
				return false;
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Metodo que verifica se data eh o ultimo dia do mes.
	 * 
	 * @param data data
	 * @return true ou false
	 */
	public static boolean isUltimoDiaDoMes(String data) {
		// The month is not range-checked. An out-of-range month makes the array access throw,
		// which is caught and gives false.
		try {
			if ((data == null) || (data.length() != 8))
				return false;
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4, 8));
			int[] qtdDias = getQtdDias(ano);
			if (dia != qtdDias[(mes - 1)])
				return false;
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Metodo que obtem o ultimo dia do mes.
	 * 
	 * @param mes mes
	 * @param ano ano
	 * @return dia
	 */
	public static int getUltimoDiaDoMes(int mes, int ano) {
		// An invalid month gives 0 instead of throwing.
		if ((mes < 1) || (12 < mes))
			return 0;

		int[] qtdDias = getQtdDias(ano);
		return qtdDias[(mes - 1)];
	}

	/**
	 * Recebe MES e ANO e retorna DDMMAAAA do ultimo dia do mes
	 * @param mes mes
	 * @param ano ano
	 * @return data
	 */
	public static String getDataUltimoDiaDoMes(int mes, int ano) {
		if ((mes < 1) || (12 < mes)) {
			return "";
		}
		// The year is appended unpadded, so years below 1000 give fewer than 8 chars. Example:
		// (2, 2024) gives "29022024".
		int dia = getUltimoDiaDoMes(mes, ano);
		return String.format("%02d", dia) + String.format("%02d", mes) + ano;
	}

	/**
	 * Recebe MES e ANO e retorna DDMMAAAA do primeiro dia do mes
	 * 
	 * @param mes mes
	 * @param ano ano
	 * @return data
	 */
	public static String getDataPrimeiroDiaDoMes(int mes, int ano) {
		if ((mes < 1) || (12 < mes))
			return "";

		// Example: (3, 2024) gives "01032024"; an invalid month gives "".
		return "01" + String.format("%02d", mes) + ano;
	}

	/**
	 * Retorna um array com a qtd de dias nos meses do ano.
	 * 
	 * @param ano ano
	 * @return array
	 */
	private static int[] getQtdDias(int ano) {
		// A fresh array is built on each call, so a caller changing it affects no other call.
		int[] qtdDias = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

		// Gregorian rule: a year is a leap year if divisible by 400, or by 4 but not by 100. So
		// 2000 and 2024 are leap years and 1900 is not.
		if (ano % 400 == 0)
			qtdDias[1] = 29;
		else if ((ano % 4 == 0) && (ano % 100 != 0))
			qtdDias[1] = 29;

		return qtdDias;
	}

	/**
	 * Imprime a diferenca entre as datas em segundos, minutos, horas e dias.
	 * 
	 * @param date1str date 1
	 * @param date2str data 2
	 */
	public static void difDatasToMiliseg_Seg_Min_Horas_Dias(String date1str, String date2str) {
		// Only prints. A parse failure prints the stack trace and returns normally.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {
			Date date1 = sdf.parse(date1str);
			Date date2 = sdf.parse(date2str);
			long differenceMilliSeconds = date2.getTime() - date1.getTime();
			System.out.println("diferenca em milisegundos: " + differenceMilliSeconds);
			System.out.println("diferenca em segundos: " + (differenceMilliSeconds / 1000));
			System.out.println("diferenca em minutos: " + (differenceMilliSeconds / 1000 / 60));
			System.out.println("diferenca em horas: " + (differenceMilliSeconds / 1000 / 60 / 60));
			System.out.println("diferenca em dias: " + (differenceMilliSeconds / 1000 / 60 / 60 / 24));

			differenceMilliSeconds = differenceMilliSeconds / 1000;
			long seg = differenceMilliSeconds % 60;
			long min = differenceMilliSeconds % 3600 / 60;
			// Hours are not wrapped at 24: 26h30m gives "26:30:00". If date2 precedes date1, every
			// field is negative.
			long hora = differenceMilliSeconds / 3600;
			String time = String.format("%02d", hora) + ":" + String.format("%02d", min) + ":" + String.format("%02d", seg);

			System.out.println(time + " | Milis: " + differenceMilliSeconds);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Imprime os milisegundos, segundos, minutos, horas e dias.
	 * 
	 * @param milesegundos milis
	 */
	public static void milesegundosToSeg_Min_Horas_Dias(long milesegundos) {
		long differenceMilliSeconds = milesegundos;
		System.out.println("diferenca em milisegundos: " + differenceMilliSeconds);
		System.out.println("diferenca em segundos: " + (differenceMilliSeconds / 1000));
		System.out.println("diferenca em minutos: " + (differenceMilliSeconds / 1000 / 60));
		System.out.println("diferenca em horas: " + (differenceMilliSeconds / 1000 / 60 / 60));
		System.out.println("diferenca em dias: " + (differenceMilliSeconds / 1000 / 60 / 60 / 24));

	}

	/**
	 * Realiza a subtracao de uma determinada quantidade de dias da data.
	 * 
	 * @param date date
	 * @param numeroDias numero dias
	 * @return data
	 */
	public static String subtraiDiasData(String date, int numeroDias) {
		if ("".equals(date))
			return "";

		Calendar calendarData = Calendar.getInstance();
		calendarData.setTime(converterDataSped2Date(date));
		// add rolls over months and years: "01032024" minus 1 gives "29022024". Only "" is handled;
		// null makes setTime fail.
		calendarData.add(Calendar.DATE, -numeroDias);
		return converterDate2DataSped(calendarData.getTime());
	}

	/**
	 * Realiza a adicao de uma determinada quantidade de dias a data.
	 * 
	 * 
	 * @param date date
	 * @param numeroDias numero dias
	 * @return data
	 */
	public static String adicionaDiasData(String date, int numeroDias) {
		if ("".equals(date))
			return "";

		Calendar calendarData = Calendar.getInstance();
		calendarData.setTime(converterDataSped2Date(date));
		calendarData.add(Calendar.DATE, numeroDias);
		return converterDate2DataSped(calendarData.getTime());
	}

	/**
	 * Retorna o trimestre conforme o mes passado.
	 * 
	 * @param mes mes
	 * @return trimestre
	 */
	public static int getTrimestrePeloMes(int mes) {
		// There is no range check: months below 1 give 1 and above 12 give 4.
		if (mes <= 3)
			return 1;
		if (mes <= 6)
			return 2;
		if (mes <= 9)
			return 3;
		return 4;
	}

	/**
	 * Retorna o trimestre.
	 * 
	 * @param data data
	 * @return trimestre
	 */
	public static int getTrimestre(String data) {
		// Integer division: month 5 gives 1 + 4/3 = 2.
		return 1 + (pegaMes(data) - 1) / 3;
	}

	/**
	 * Retorna se existe a intersecao entre duas datas.
	 * 
	 * @param dataInicial1 data inicial 1
	 * @param dataFinal1 data final 1
	 * @param dataInicial2 data inicial 2
	 * @param dataFinal2 data final 2
	 * @return true ou false
	 */
	public static boolean existeIntersecao(Date dataInicial1, Date dataFinal1, Date dataInicial2, Date dataFinal2) {
		// All ends are inclusive, so periods sharing a single boundary day intersect. All four
		// dates must be non-null.
		boolean dataIni1DentroPeriodo2 = (dataInicial2.compareTo(dataInicial1) <= 0) && (dataInicial1.compareTo(dataFinal2) <= 0);
		boolean dataFin1DentroPeriodo2 = (dataInicial2.compareTo(dataFinal1) <= 0) && (dataFinal1.compareTo(dataFinal2) <= 0);
		boolean dataIni2DentroPeriodo1 = (dataInicial1.compareTo(dataInicial2) <= 0) && (dataInicial2.compareTo(dataFinal1) <= 0);
		boolean dataFin2DentroPeriodo1 = (dataInicial1.compareTo(dataFinal2) <= 0) && (dataFinal2.compareTo(dataFinal1) <= 0);
		return dataIni1DentroPeriodo2 || dataFin1DentroPeriodo2 || dataIni2DentroPeriodo1 || dataFin2DentroPeriodo1;
	}

	/**
	 * Retorna o ano corrente.
	 * 
	 * @return ano
	 */
	public static int getAnoCorrente() {
		LocalDate dataCorrente = LocalDate.now();
		return dataCorrente.getYear();
	}

	/** Formata a data no formato yyyyMMdd
	 * 
	 * @param data data
	 * @return data
	 */
	public static String formatarDataAnoMesDia(Date data) {
		// A new formatter is created per call, unlike the shared fields above.
		return new SimpleDateFormat("yyyyMMdd").format(data);
	}

	/**
	 * Obtem a {@link Date} de inicio do periodo.
	 * @param periodo periodo
	 * @param reg0000 reg 0000
	 * @param usarAnoEscrituracao usar ano da escrituração
	 * @param usarInicioMesParaAnual usar inicio do mes para anual
	 * @return data
	 * @throws ParseException parse
	 */
	public static Date obterDtIniPerDate(String periodo, Registro reg0000, boolean usarAnoEscrituracao, boolean usarInicioMesParaAnual) throws ParseException {
		String datahifen = obterDtIniPerAnoMesDiaComHifen(periodo, reg0000, usarAnoEscrituracao, usarInicioMesParaAnual);
		String dataSped = UtilData.converterDataComHifen2Sped(datahifen);
		return UtilData.converterDataSped2Date(dataSped);
	}

	/**
	 * Obtem a {@link Date} de fim do periodo.
	 * @param periodo periodo
	 * @param reg0000 reg 0000
	 * @param usarAnoEscrituracao usar ano da escrituração
	 * @return data
	 * @throws ParseException parse
	 */
	public static Date obterDtFinPerDate(String periodo, Registro reg0000, boolean usarAnoEscrituracao) throws ParseException {
		String datahifen = obterDtFinPerAnoMesDiaComHifen(periodo, reg0000, usarAnoEscrituracao);
		String dataSped = UtilData.converterDataComHifen2Sped(datahifen);
		return UtilData.converterDataSped2Date(dataSped);
	}

	/**
	 * Obtem a {@link String} de inicio do periodo para uso no SQL.
	 * @param periodo periodo
	 * @param reg0000 reg 0000
	 * @param usarAnoEscrituracao usar ano da escrituração
	 * @param usarInicioMesParaAnual usar inicio do mes para anual
	 * @return data
	 * @throws ParseException parse
	 */
	public static String obterDtIniPerSql(String periodo, Registro reg0000, boolean usarAnoEscrituracao, boolean usarInicioMesParaAnual) throws ParseException {
		// Wraps the date in single quotes, e.g. '2024-01-01'.
		return "'" + obterDtIniPerAnoMesDiaComHifen(periodo, reg0000, usarAnoEscrituracao, usarInicioMesParaAnual) + "'";
	}

	/**
	 * Obtem a {@link String} de fim do periodo para uso no SQL.
	 * @param periodo periodo
	 * @param reg0000 reg 0000
	 * @param usarAnoEscrituracao usar ano da escrituração
	 * @return data
	 * @throws ParseException parse
	 */
	public static String obterDtFinPerSql(String periodo, Registro reg0000, boolean usarAnoEscrituracao) throws ParseException {
		return "'" + obterDtFinPerAnoMesDiaComHifen(periodo, reg0000, usarAnoEscrituracao) + "'";
	}

	private static String obterDtIniPerAnoMesDiaComHifen(String periodo, Registro reg0000, boolean usarAnoEscrituracao, boolean usarInicioMesParaAnual) throws ParseException {
		// reg0000 must hold DT_INI in ddMMyyyy. Its hyphen form is the lower bound applied at the
		// end.
		String dtIni000 = dataParaStringComHifen(reg0000.getCampo("DT_INI").getValor());
		String dtIniPer = reg0000.getCampo("DT_INI").getValor();
		String ano = dtIniPer.substring(4);
		String mes = "";

		Campo campoNomeEsc = reg0000.getCampo("NOME_ESC");

		if (campoNomeEsc != null) {
			// For LECF with SIT_ESPECIAL 1 to 6, when the escrituracao year is not forced, the
			// result is 31 Dec of the prior year. This skips periodo and the clamp.
			if (!usarAnoEscrituracao) {
				String nomeEsc = reg0000.getCampo("NOME_ESC").getValor();
				if (nomeEsc.equals("LECF")) {
					String sitEspecial = reg0000.getCampo("SIT_ESPECIAL").getValor();

					if (sitEspecial.matches("1|2|3|4|5|6")) {
						return (Integer.parseInt(ano) - 1) + "-12-31";
					}
				}
			}
		}

		if (periodo != null) {
			// "MM" selects a month, "T0n" a quarter and "Ann" the annual form. Example: T02 gives
			// 6 - 2 = 4, so "2024-04-01".
			if (periodo.matches("[0-9]{2}")) {
				mes = periodo;
				dtIniPer = ano + "-" + mes + "-01";
			} else if (periodo.matches("T0[0-9]")) {
				int mesInt = (Integer.parseInt(periodo.substring(1)) * 3);
				mes = String.format("%02d", mesInt - 2);
				dtIniPer = ano + "-" + mes + "-01";
			} else if (periodo.matches("A0[0-9]") || (periodo.matches("A1[0-2]"))) {
				mes = periodo.substring(1);
				// "A00" means the whole year and starts in January. Without the flag, annual
				// periods always start on 1 January.
				if (usarInicioMesParaAnual) {
					mes = (mes.equals("00")) ? "01" : mes;
					dtIniPer = ano + "-" + mes + "-01";
				}else {
					dtIniPer = ano + "-01-01";
				}
			} else {
				dtIniPer = dataParaStringComHifen(dtIniPer);
			}
		} else {
			dtIniPer = dataParaStringComHifen(dtIniPer);
		}

		// The comparison accepts either string form. The start is never earlier than DT_INI:
		// DT_INI 15032024 with periodo "03" gives 2024-03-15.
		if (UtilData.data1MaiorData2(dtIni000, dtIniPer)) {
			dtIniPer = dtIni000;
		}

		return dtIniPer;
	}

	private static String obterDtFinPerAnoMesDiaComHifen(String periodo, Registro reg0000, boolean usarAnoEscrituracao) throws ParseException {
		// reg0000 must hold DT_FIN in ddMMyyyy. Its hyphen form is the upper bound applied at the
		// end.
		String dtFin000 = dataParaStringComHifen(reg0000.getCampo("DT_FIN").getValor());
		String dtFinPer = reg0000.getCampo("DT_FIN").getValor();
		String ano = dtFinPer.substring(4);

		String mes = "";

		Campo campoNomeEsc = reg0000.getCampo("NOME_ESC");

		if (campoNomeEsc != null) {
			if (!usarAnoEscrituracao) {
				String nomeEsc = reg0000.getCampo("NOME_ESC").getValor();
				if (nomeEsc.equals("LECF")) {
					String sitEspecial = reg0000.getCampo("SIT_ESPECIAL").getValor();

					if (sitEspecial.matches("1|2|3|4|5|6")) {
						return (Integer.parseInt(ano) - 1) + "-12-31";
					}
				}
			}
		}

		if (periodo != null) {
			if (periodo.matches("[0-9]{2}")) {
				mes = periodo;
				// Ends on the month's last day, leap-aware: "02" in 2024 gives 2024-02-29.
				dtFinPer = getDataUltimoDiaDoMes(Integer.parseInt(mes), Integer.parseInt(ano));
				dtFinPer = dataParaStringComHifen(dtFinPer);
			} else if (periodo.matches("T0[0-9]")) {
				// The quarter's last month: T03 gives 9, so "2024-09-30".
				int mesInt = (Integer.parseInt(periodo.substring(1)) * 3);
				mes = String.format("%02d", mesInt);
				dtFinPer = getDataUltimoDiaDoMes(Integer.parseInt(mes), Integer.parseInt(ano));
				dtFinPer = dataParaStringComHifen(dtFinPer);
			} else if (periodo.matches("A0[0-9]") || (periodo.matches("A1[0-2]"))) {
				mes = periodo.substring(1);
				// "A00" ends in December. "A05" ends on 2024-05-31.
				mes = (mes.equals("00")) ? "12" : mes;
				dtFinPer = getDataUltimoDiaDoMes(Integer.parseInt(mes), Integer.parseInt(ano));
				dtFinPer = dataParaStringComHifen(dtFinPer);
			} else {
				dtFinPer = dataParaStringComHifen(dtFinPer);
			}
		} else {
			dtFinPer = dataParaStringComHifen(dtFinPer);
		}

		// The end is never later than DT_FIN.
		if (UtilData.data1MenorData2(dtFin000, dtFinPer)) {
			dtFinPer = dtFin000;
		}

		return dtFinPer;
	}

}
