/*
 * Plain holder for the fields sent or received in one licensing-service call and for its outcome.
 */
package welvilor;

public class RPWebPacket {
  public String CustomerName;
  public String CustomerId;
  public String OperationalCode;
  public String AnswerCode;
  public int SerialNo;
  public int TicketNo;
  public String PhoneNo;
  public boolean Successful;
  public String ErrorMessage;

  public RPWebPacket() {
    super();
  }
}
