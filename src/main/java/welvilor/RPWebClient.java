/*
 * Calls the licensing service with HTTP GET requests built from a cmd parameter and URL-encoded
 * fields, and returns each outcome as an RPWebPacket. Every request goes through makeHttpGET,
 * which clears lastConnectionError before the call and sets it from any exception, so each
 * packet's ErrorMessage reflects only its own request. Replies are either a bare integer, parsed
 * with tryParseInt, or name=value fields that splitResp breaks up and getNamedValue looks up.
 * WebStoreOperational also keeps the last ticket number in lastTicketNo and sends it with its next
 * call.
 */
package welvilor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RPWebClient {

  /**
   * Read once when the class loads; the system property welvilor.serviceUrl overrides the default.
   */
  private static final String SERVICE_URL = System.getProperty("welvilor.serviceUrl", "http://www.licensing-service.example/welvilor");

  private String lastConnectionError;

  public RPWebPacket WebResolve(String customerName, String customerId, String operationalCode) {
    /**
     * Implementação do protocolo online de atualização de código operacional.
     * Versão usando HTTP GET.
     */
    RPWebPacket ret = new RPWebPacket();
    ret.CustomerName = customerName;
    ret.CustomerId = customerId;
    ret.OperationalCode = operationalCode;
    
    /*Resolver ticket*/
    if (isEmptyString(RPUtils.onlyAlphaNumeric(customerName)) ||
        isEmptyString(RPUtils.onlyAlphaNumeric(customerId))) {
      // Reached when the name or the id has no letters or digits, such as "--"; no request is
      // sent.
      ret.ErrorMessage = "Informe CNPJ/CPF e Denominação Social do licenciado.";
      ret.Successful = false;
    } else {
      String resp = makeHttpGET(
          SERVICE_URL + "?cmd=reset" +
          "&nome=" + URLEncoder.encode(customerName) +
          "&cnpj=" + URLEncoder.encode(customerId) +
          "&op=" + URLEncoder.encode(operationalCode));
      String[] splits = splitResp(resp);
      ret.AnswerCode = getNamedValue(splits, "resp");
      // The server's error text and the connection error are joined with a space, and either one
      // is skipped when blank.
      ret.ErrorMessage = JoinStr(getNamedValue(splits, "err"), lastConnectionError);
      // Success depends only on a non-blank resp field, so a reply carrying both resp and err
      // still counts as successful.
      ret.Successful = !isEmptyString(ret.AnswerCode);
    }
    
    return ret;
  }
  
  private String JoinStr(String s1, String s2) {
    String ret = "";
    if (!isEmptyString(s1)) ret = (ret + " " + s1).trim();
    if (!isEmptyString(s2)) ret = (ret + " " + s2).trim();
    return ret;
  }

  public RPWebPacket WebGetNewSerial() {
    /**
     * Solicita um novo número de série ao servidor.
     * Versão usando HTTP GET.
     */
    String resp = makeHttpGET(SERVICE_URL + "?cmd=new&f=raw");
    RPWebPacket ret = new RPWebPacket();
    // A body that does not parse as an int gives serial 0, which marks failure; this includes the
    // empty body returned after a connection failure.
    ret.SerialNo = tryParseInt(resp.trim(), 0);
    ret.Successful = (ret.SerialNo != 0);
    ret.ErrorMessage = lastConnectionError;
    return ret;
  }

  private int lastTicketNo = 0;

  public RPWebPacket WebStoreOperational(String customerName, String customerId, String operationalCode) {
    /**
     * Envia o código operacional ao servidor e obtém o número do ticket.
     * Versão usando HTTP GET.
     *
     * @param customerName Nome do licenciado
     * @param customerId CNPJ ou equivalente
     * @param operationalCode Código Operacional
     */
    int ticketNo = lastTicketNo;

    RPWebPacket ret = new RPWebPacket();
    ret.CustomerName = customerName;
    ret.CustomerId = customerId;
    ret.OperationalCode = operationalCode;

    // The first call, or a call after a failed store, sends ticket 0; otherwise the ticket
    // returned by the previous successful store is sent again.
    String resp = makeHttpGET(
        SERVICE_URL + "?cmd=putop" +
        "&ticket=" + ticketNo +
        "&nome=" + URLEncoder.encode(customerName) +
        "&cnpj=" + URLEncoder.encode(customerId) +
        "&op=" + URLEncoder.encode(operationalCode) +
        "&f=raw");
    
    // An unparsable or empty reply gives -1, the failure marker; a server reply of -1 cannot be
    // told apart from it.
    ret.TicketNo = tryParseInt(resp.trim(), -1);
    ret.Successful = (ret.TicketNo != -1);
    ret.ErrorMessage = lastConnectionError;

    /*Guarda o último ticket usado, ou 0 em caso de falha*/
    lastTicketNo = ret.Successful ? ret.TicketNo : 0;

    return ret;
  }

  public RPWebPacket WebRetrieveOperational(int ticketNo) {
    /**
     * Recupera um código operacional do servidor
     *
     * @param ticketNo Número do ticket de salvamento
     */
    String resp = makeHttpGET(
        SERVICE_URL + "?cmd=getop" +
        "&ticket=" + ticketNo +
        "&f=raw");

    String[] splits = splitResp(resp);

    RPWebPacket ret = new RPWebPacket();
    ret.CustomerName = getNamedValue(splits, "nome");
    ret.CustomerId = getNamedValue(splits, "cnpj");
    ret.OperationalCode = getNamedValue(splits, "op");
    ret.Successful = !isEmptyString(ret.OperationalCode);
    ret.ErrorMessage = lastConnectionError;
    return ret;
  }

  public RPWebPacket WebStoreAnswer(int ticketNo, String customerName, String customerId, String answerCode) {
    /**
     * Salva resposta no servidor web.
     */
    RPWebPacket ret = new RPWebPacket();
    
    String resp = makeHttpGET(
        SERVICE_URL + "?cmd=putan" +
        "&ticket=" + ticketNo +
        "&nome=" + URLEncoder.encode(customerName) +
        "&cnpj=" + URLEncoder.encode(customerId) +
        "&op=" + URLEncoder.encode(answerCode) +
        "&f=raw");
    
    int respTicketNo = tryParseInt(resp.trim(), -1);
    
    ret.CustomerName = customerName;
    ret.CustomerId = customerId;
    ret.AnswerCode = answerCode;
    ret.TicketNo = ticketNo;
    // The server must echo the same ticket number; any other reply, including an empty one, means
    // failure.
    ret.Successful = (respTicketNo == ticketNo);
    ret.ErrorMessage = lastConnectionError;
    
    return ret;
  }

  public RPWebPacket WebRetrieveAnswer(int ticketNo) {
    String resp = makeHttpGET(
        SERVICE_URL + "?cmd=getan" +
        "&ticket=" + ticketNo +
        "&f=raw");

    String[] splits = splitResp(resp);

    RPWebPacket ret = new RPWebPacket();
    ret.CustomerName = getNamedValue(splits, "nome");
    ret.CustomerId = getNamedValue(splits, "cnpj");
    // The answer comes back under the op field, the same name WebRetrieveOperational reads the
    // operational code from.
    ret.AnswerCode = getNamedValue(splits, "op");
    ret.Successful = !isEmptyString(ret.AnswerCode);
    ret.ErrorMessage = lastConnectionError;
    return ret;
  }

  public RPWebPacket WebGetVendorPhone(String customerId, String operationalCode) {
    /**
     * Solicita o número de telefone do vendedor.
     * Quem vendeu o programa deve estar descrito no código operacional do licenciado.
     */
    String resp = makeHttpGET(
        SERVICE_URL + "?cmd=vendor" +
        "&cnpj=" + URLEncoder.encode(customerId) +
        "&op=" + URLEncoder.encode(operationalCode) +
        "&f=raw");
    
    String[] splits = splitResp(resp);
    
    RPWebPacket ret = new RPWebPacket();
    ret.PhoneNo = getNamedValue(splits, "fone");
    ret.Successful = !isEmptyString(ret.PhoneNo);
    ret.ErrorMessage = lastConnectionError;
    return ret;
  }

  /*---SUPPORT-------------------------------------------------------------*/

  private String makeHttpGET(String address) {
    lastConnectionError = null;
    try {
      URL serverAddress = new URL(address);
      HttpURLConnection connection = (HttpURLConnection) serverAddress.openConnection();
      try {
        connection.setRequestMethod("GET");
        connection.setDoOutput(true);
        connection.setReadTimeout(10000);
        connection.connect();

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        try {
          StringBuilder sb = new StringBuilder();
          String line;
          while ((line = reader.readLine()) != null) {
            // Line breaks are normalised to '\n', so the trim in getNamedValue is what removes the
            // newline from the last field's value.
            sb.append(line + '\n');
          }
          return sb.toString();
        } finally {
          reader = null;
        }
      } finally {
        connection.disconnect();
        connection = null;
      }
    } catch (Exception ex) {
      // On any failure, such as a malformed URL or an HTTP error status that getInputStream raises
      // as an exception, the body is empty and the message is kept for ErrorMessage.
      lastConnectionError = ex.getMessage();
      return "";
    }
  }

  private String getNamedValue(String[] splits, String name) {
    /**
     * Inspeciona o splits[] para encontrar name e retornar o seu valor.
     */
    for (int i = 0; i < splits.length; i++) {
      // Splitting at the first '=' only keeps values that contain '=' whole; names must match
      // exactly, case included, after trimming, and a missing name gives null. For
      // "resp=AB=C|err=x", resp yields "AB=C".
      String[] pair = splits[i].split("=", 2);
      if (pair[0].trim().equals(name)) {
        return pair[1].trim();
      }
    }
    return null;
  }

  private int tryParseInt(String text, int defaultValue) {
    /**
     * Retorna defaultValue em caso de erro ao converter
     *
     * @param text Texto convertido
     * @param defaultValue Valor padrão
     */
    try {
      return Integer.parseInt(text);
    } catch (Exception ex) {
      return defaultValue;
    }
  }

  private boolean isEmptyString(String s) {
    return (s == null || s.trim().length() == 0);
  }

  private String[] splitResp(String resp) {
    /**
     * Separa campos do resultado de uma chamada online.
     */
    int pipeIndex = resp.indexOf("|");
    int semicolonIndex = resp.indexOf(";");
    String sep;
    // A pipe takes precedence over a semicolon; with neither present, the split yields the whole
    // response as one field.
    if (pipeIndex != -1)
      sep = "\\|";
    else
      if (semicolonIndex != -1)
        sep = ";";
      else
        sep = "\\|";
    return resp.split(sep);
  }

}
