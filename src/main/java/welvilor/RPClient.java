package welvilor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Date;
import java.util.Random;

public class RPClient {
	protected static final int PROTOCOL_VERSION = 1;
	protected static final int MAX_WORD =  65535;

	protected static final int LOCATION_LOCAL  = 0;
	protected static final int LOCATION_REMOTE = 1;
	
	protected static final int CONNECTOR_SOCKET        = 0;
	protected static final int CONNECTOR_SHAREDFOLDER  = 1;
	protected static final int CONNECTOR_NAMEDPIPES    = 2;

	protected static final String FIELD_FUNCTION            = "FN";
	protected static final String FIELD_APPLICATIONNAME     = "AN";
	protected static final String FIELD_APPLICATIONID       = "AI";
	protected static final String FIELD_CUSTOMERNAME        = "CN";
	protected static final String FIELD_CUSTOMERID          = "CI";
	protected static final String FIELD_ERRORS              = "ER";
	protected static final String FIELD_VERSION             = "VR";
	protected static final String FIELD_SERIALNO            = "II";
	protected static final String FIELD_RESETCOUNT          = "RC";
	protected static final String FIELD_USERCOUNT           = "UC";
	protected static final String FIELD_ENABLEDMODULES      = "EM";
	protected static final String FIELD_VARIANTCODE         = "VC";
	protected static final String FIELD_NEWRESETCOUNT       = "NR";
	protected static final String FIELD_LASTRESET           = "LR";
	protected static final String FIELD_NEXTCRASH           = "NC";
	protected static final String FIELD_FLAGS               = "FL";

	protected static final int ACTION_TEST      =  0;
	protected static final int ACTION_UPDATE    =  1;
	protected static final int ACTION_REMOVE    =  2;
	protected static final int ACTION_CONFIG    =  4;
	protected static final int ACTION_LIMIT     =  8;
	protected static final int ACTION_STATUS    = 16;
	protected static final int ACTION_TRANSPORT = 32;
	protected static final int ACTION_USERS     = 64;

	protected static final int ERROR_NO         =    0;
	protected static final int ERROR_LOCATION   =    1;
	protected static final int ERROR_HARDDISK   =    2;
	protected static final int ERROR_FILESYSTEM =    4;
	protected static final int ERROR_HDFORMAT   =    8;
	protected static final int ERROR_CPUID      =   16;
	protected static final int ERROR_RESERVED0  =   32;
	protected static final int ERROR_RESERVED1  =   64;
	protected static final int ERROR_RESERVED2  =  128;
	protected static final int ERROR_RESERVED3  =  256;
	protected static final int ERROR_RESERVED4  =  512;
	protected static final int ERROR_TRANSPORT  = 1024;
	protected static final int ERROR_FILEACCESS = 2048;
	protected static final int ERROR_NOFLAGS    = 4096;
	protected static final int ERROR_NOCUSTOMER = 8192;
	protected static final int ERROR_EXPIRED   = 16384;
	protected static final int ERROR_NOFILE    = 32768;
	protected static final int ERROR_UNKNOWN   = 65535;

	protected static final int APPLY_SUCCESS          = 0;
	protected static final int APPLY_DAMAGEDCODE      = 1;
	protected static final int APPLY_WRONGLICENSE     = 2;
	protected static final int APPLY_CANTCONFIG       = 3;
	protected static final int APPLY_CONFIGFAILED     = 4;
	protected static final int APPLY_WRONGCUSTOMER    = 5;
	protected static final int APPLY_CANTUPDATE       = 6;
	protected static final int APPLY_UPDATEFAILED     = 7;
	protected static final int APPLY_CANTLIMIT        = 8;
	protected static final int APPLY_LIMITFAILED      = 9;
	protected static final int APPLY_CANTREMOVE       =10;
	protected static final int APPLY_REMOVEFAILED     =11;
	protected static final int APPLY_CANTTRANSPORT    =12;
	protected static final int APPLY_TANSPORTFAILED   =13;
	protected static final int APPLY_CANTSETUSERS     =14;
	protected static final int APPLY_SETUSERSFAILED   =15;
	protected static final int APPLY_UNKNOWN =  65535;

	private int authenticatorLocation = LOCATION_LOCAL;
	private int remoteConnector = CONNECTOR_SOCKET;
	private String serverAddress = "";
	private int    serverPort    = 50001;
	private int    responseTimeOut = 30000;
	private String sharedFolder  = "";
	private String pipeServer    = "";
	private String customerName  = "";
	private String customerId    = "";
	private String applicationName = "";
	private int    applicationId = 0;
	private Date lastResetDate = null;
	private Date nextCrashDate = null;
	private int installationId = 0;
	private int resetCounter = 0;
	private int protectionFlags = 0;
	private int errors = 0;
	private	int userCount = 0;
	private int enabledModules = 0;
	private int variantCode = 0;
	private boolean registered = false;

	public RPClient(int aApplicationId, String aApplicationName){
		applicationName = aApplicationName;
		applicationId   = aApplicationId;
	}
	public void setServerAddress(String aServerAddress){
		authenticatorLocation = LOCATION_REMOTE;
		remoteConnector = CONNECTOR_SOCKET;
		serverAddress = aServerAddress;
	}
	public String getServerAddress(){ return serverAddress; }
	public void setSharedFolder(String aSharedFolder){
		authenticatorLocation = LOCATION_REMOTE;
		remoteConnector = CONNECTOR_SHAREDFOLDER;
		sharedFolder = aSharedFolder;
	}
	public String getSharedFolder(){ return sharedFolder; }
	public void setNamedPipe(String aNamedPipe){
		authenticatorLocation = LOCATION_REMOTE;
		remoteConnector = CONNECTOR_NAMEDPIPES;
		pipeServer = aNamedPipe;
	}
	public String getNamedPipe(){ return pipeServer; }
	private RPStrings exchangeEnvelops(RPStrings request){
		//follow the formula: text -> crypted text -> (over transport) -> crypted response -> text response
		String plainReqText =  request.getText();
		String cryptedReqText = RPCrypt.tetraCrypt(plainReqText);
		String cryptedRespText = this.sendRequestWaitResponse(cryptedReqText);
		String plainRespText = RPCrypt.tetraDecrypt(cryptedRespText);
		//now construct the response envelop (RPStrings)
		RPStrings response = new RPStrings(plainRespText);
		return response;
	}
	public boolean testConnection(){ //returns true if could establish connection with a compatible authenticator
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_TEST));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//any error value other than MAX_WORD means success here,
		//because the only information that is tested is the connection...
		if(errors != MAX_WORD) return true; //we could establish connection
		return false;
	}

	public boolean loadLicense(){ //returns true if could establish connection with a compatible authenticator
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_STATUS));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(this.applicationId));
		RPStrings response = this.exchangeEnvelops(request);
		this.customerName    = response.getValues(FIELD_CUSTOMERNAME);
		this.customerId      = response.getValues(FIELD_CUSTOMERID);
		this.installationId  = RPUtils.strToInt(response.getValues(FIELD_SERIALNO));
		this.resetCounter    = RPUtils.strToInt(response.getValues(FIELD_RESETCOUNT));
		this.lastResetDate   = RPUtils.ymdToDate(response.getValues(FIELD_LASTRESET));
		this.nextCrashDate   = RPUtils.ymdToDate(response.getValues(FIELD_NEXTCRASH));
		this.protectionFlags = RPUtils.strToInt(response.getValues(FIELD_FLAGS));
		this.errors          = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		this.userCount       = RPUtils.strToInt(response.getValues(FIELD_USERCOUNT));
		this.enabledModules  = RPUtils.strToInt(response.getValues(FIELD_ENABLEDMODULES));
		this.variantCode     = RPUtils.strToInt(response.getValues(FIELD_VARIANTCODE));
		//test the error and set the 'registered' property
		this.registered = (this.protectionFlags != 0 && errors == ERROR_NO);
		//retrieve ApplicationId as received from authenticator if it was initially zero
		if(applicationId == 0) this.applicationId = RPUtils.strToInt(response.getValues(FIELD_APPLICATIONID));
		//we could establish connection
		if(errors != MAX_WORD) return true;
		return false;
	}

	public String requestKey() throws Exception {
		return this.requestKey(this.getCustomerId(), this.getCustomerName(), false);
	}

	public String requestKey(String aCustomerId, String aCustomerName, boolean aForTransportation) throws Exception {
		RPOperationalCode code = new RPOperationalCode();
		//copy all properties from initial state
		code.setApplicationId(this.applicationId);
		code.setInstallationId(this.installationId);
		code.setResetCounter(this.resetCounter);
		code.setProtectionFlags(this.protectionFlags);
		code.setCustomerHash(RPUtils.computeHash(aCustomerId + aCustomerName));
		code.setNextCrashDate(RPUtils.dateToWord(this.nextCrashDate));
		code.setErrors(this.errors);
		code.setUserCount(this.userCount);
		code.setEnabledModules(this.enabledModules);
		code.setVariantCode(this.variantCode);
		//change flags for transportation if necessary
		if(aForTransportation) code.setErrors(code.getErrors() | ERROR_TRANSPORT);
		//compute check sum
		code.setCheckSum(code.computeCheckSum());
		//return the key
		return code.getText();
	}

	public int applyResponse(String aCustomerId, String aCustomerName, String aResponseKey){
		RPAnswerCode response = new RPAnswerCode(aResponseKey);
		//check the response encrypted code consistency
		if(response.computeCheckSum() != response.getCheckSum()) return APPLY_DAMAGEDCODE;
		//check if the answer code corresponds to this applications license (application id)
		if(response.getApplicationId() != this.applicationId) return APPLY_WRONGLICENSE;
		//zero installation id or reset counter in either side is not checked
		if(this.installationId != 0 && response.getInstallationId() != 0 && response.getInstallationId() != this.installationId) 
			return APPLY_WRONGLICENSE;
		if(response.getResetCounter() != 0 && response.getResetCounter() != this.resetCounter) 
			return APPLY_WRONGLICENSE;
		//a temporary flag to record the result operation
		int applyResult = APPLY_UNKNOWN;	
		try {
			//first: configure protection
			if((response.getActions() & ACTION_CONFIG) == ACTION_CONFIG){
				int oldProtectionFlags = this.protectionFlags; //save current values to restore later on failure
				int oldInstallationId  = this.installationId;
				int oldResetCounter    = this.resetCounter;
				try{
					//set properties to configure request
					this.protectionFlags = response.getProtectionFlags();
					this.installationId  = response.getInstallationId();
					this.resetCounter    = response.getNewResetCounter();
					//send configure request
					applyResult = APPLY_CANTCONFIG;	                        //service could not be done
					if(!this.configureProtection()) throw new Exception("not config");//configure request 
					applyResult = APPLY_CONFIGFAILED;	//service request has failed as a whole
					if(this.errors != ERROR_NO) throw new Exception("config failed");
				}
				catch(Exception e){
					//restore original values
					this.protectionFlags = oldProtectionFlags;
					this.installationId  = oldInstallationId;
					this.resetCounter    = oldResetCounter;
					//raise an exception to leave the quest
					throw e;
				}
			}
			//second: update owner name
			//if name or customer id has changed
			if((response.getActions() & ACTION_UPDATE) == ACTION_UPDATE){
				//raise an exception if data to bind supplied is not the same as indicated in key
				applyResult = APPLY_WRONGCUSTOMER;	//customer data informed does not match
				if(      aCustomerName.trim().equals("") 
						|| aCustomerId.trim().equals("") 
						|| RPUtils.computeHash(aCustomerId + aCustomerName) != response.getCustomerHash()){ 
					throw new Exception("custo diff");
				}
				//set properties to update request
				String oldCustomerName = this.customerName; //save current values to restore later on failure
				String oldCustomerId   = this.customerId;
				int oldResetCounter = this.resetCounter;
				try{
					//ok to continue with the service request
					this.customerName = aCustomerName;
					this.customerId   = aCustomerId;
					this.resetCounter = response.getNewResetCounter();
					//send the request
					applyResult = APPLY_CANTUPDATE;  	//service could not be done
					if(!this.updateLicensedData()) throw new Exception("");
					applyResult = APPLY_UPDATEFAILED;	//service request has failed as a whole
					if(this.errors != ERROR_NO) throw new Exception("");
				}
				catch(Exception e){
					//restore original values
					this.customerName = oldCustomerName;
					this.customerId   = oldCustomerId;
					this.resetCounter = oldResetCounter;
					//raise an exception to leave the quest
					throw e;
				}
			}
			//third: set expiration date (trial / rental period)
			if((response.getActions() & ACTION_LIMIT) == ACTION_LIMIT){
				//set properties to set expiration request
				Date oldNextCrashDate = this.nextCrashDate; //save current values to restore later on failure
				int oldResetCounter   = this.resetCounter;
				try{
					this.nextCrashDate = RPUtils.wordToDate(response.getNextCrashDate());
					this.resetCounter = response.getNewResetCounter();
					//send the request
					applyResult = APPLY_CANTLIMIT;		//service could not be done
					if(!this.setExpirationDate()) throw new Exception("");
					applyResult = APPLY_LIMITFAILED;	//service request has failed as a whole
					if(this.errors != ERROR_NO) throw new Exception("");
				}
				catch(Exception e){
					//restore original values
					this.nextCrashDate = oldNextCrashDate;
					this.resetCounter = oldResetCounter;
					//raise an exception to leave the quest
					throw e;
				}
			}
			//fourth: set user count 
			if((response.getActions() & ACTION_USERS) == ACTION_USERS){
				//set properties to set user count request
				int oldUserCount = this.userCount; //save current values
				int oldEnabledModules = this.enabledModules;
				int oldVariantCode = this.variantCode;
				int oldResetCounter = this.resetCounter;
				try{
					this.resetCounter   = response.getNewResetCounter();
					this.userCount      = response.getUserCount();
					this.enabledModules = response.getEnabledModules();
					this.variantCode    = response.getVariantCode();
					//send the request
					applyResult = APPLY_CANTSETUSERS;	//service could not be done
					if(!this.setLicenseLimits()) throw new Exception("");
					applyResult = APPLY_SETUSERSFAILED;//service request has failed as a whole
					if(this.errors != ERROR_NO) throw new Exception("");
				}
				catch(Exception e){
					//restore original values
					this.userCount = oldUserCount;
					this.enabledModules = oldEnabledModules;
					this.variantCode = oldVariantCode;
					this.resetCounter = oldResetCounter;
					//raise an exception to leave the quest
					throw e;
				}
			}
			//fifth: remove protection
			if((response.getActions() & ACTION_REMOVE) == ACTION_REMOVE){
				//send the request
				applyResult = APPLY_CANTREMOVE;		//service could not be done
				if(!this.removeProtection()) throw new Exception("cant rem");
				applyResult = APPLY_REMOVEFAILED;	//service request has failed as a whole
				if(this.errors != ERROR_NO) throw new Exception("rem fail");
			}
			//last: remove protection because the installation is set to be transported
			if((response.getActions() & ACTION_TRANSPORT) == ACTION_TRANSPORT){
				//send the request
				applyResult = APPLY_CANTTRANSPORT;		//service could not be done
				if(!this.transportProtection()) throw new Exception("");
				applyResult = APPLY_TANSPORTFAILED;	//service request has failed as a whole
				if(this.errors != ERROR_NO) throw new Exception("");
			}
			//finish successfully 
			applyResult = APPLY_SUCCESS;
		}
		catch (Exception e) {
			//leave unsuccessfully, applyResult tells which step failed
		}
		return applyResult;
	}
	
	private String actionToText(int action){
		switch(action){
		case ACTION_TEST      : return "TEST"; 
		case ACTION_UPDATE    : return "UPDATE";
		case ACTION_REMOVE    : return "REMOVE";
		case ACTION_CONFIG    : return "CONFIG";
		case ACTION_LIMIT     : return "LIMIT";
		case ACTION_STATUS    : return "STATUS";
		case ACTION_TRANSPORT : return "TRANSPORT";
		case ACTION_USERS     : return "USERS";
		}
		return "?";
	}

	private String sendRequestWaitResponse(String request){
		String response = ""; //fail
		//local authenticator - required is same application (memory)... we'll see !
		if(authenticatorLocation == LOCATION_LOCAL){ //not implemented
		}
		if(authenticatorLocation == LOCATION_REMOTE
				&& remoteConnector == CONNECTOR_SOCKET){
			try{
				Socket sock = new Socket(serverAddress, serverPort);
				try{
					sock.setSoTimeout(2000); //two seconds
					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream()));
					out.write(request);
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
					response = in.readLine();
				}
				finally{
					sock.close();
				}
			}
			catch(Exception e){
				response = ""; //fail;
			}
		}
		if(authenticatorLocation == LOCATION_REMOTE
				&& remoteConnector == CONNECTOR_NAMEDPIPES){
			try{
				RandomAccessFile pipe = new RandomAccessFile(pipeServer, "rw");
				try{
					pipe.writeBytes(request);
					response = pipe.readLine();
				}
				finally{
					pipe.close();
				}
			}
			catch(Exception e){
				response = ""; //fail;
			}
		}
		if(authenticatorLocation == LOCATION_REMOTE
				&& remoteConnector == CONNECTOR_SHAREDFOLDER){
			//use file exchange protocol - create a random request number n and write
			//the crypted request to the file [n].req in the shared folder;
			//the authenticator answers in a response file named after the same n,
			//this client reads it and then deletes BOTH the response 
			//and the request files
			int reqNo = (new Random()).nextInt(); //generate the random number to get a new request ID (n)
			String reqFileName = sharedFolder + reqNo + ".req";
			String rspFileName = sharedFolder + reqNo;
			File   rsp = new File(rspFileName);
			try{
				try {
					//delete response file - for sanity check
					rsp.delete();
					//generate request
					FileWriter fw = new FileWriter(reqFileName);
					BufferedWriter out = new BufferedWriter(fw);
					out.write(request);
					out.close();
					//wait ResponseTimeOut milliseconds for response
					long initialTime = System.currentTimeMillis();
					do{
						Thread.sleep(500); // wait for 500ms between checks
					} while(!rsp.exists() //look for the resp file to appear 
							&& System.currentTimeMillis() - initialTime < responseTimeOut);
					if(rsp.exists()){
						Thread.sleep(500); // wait for 500ms to allow resp file receive some data
						//then read content of the response file
						FileReader fr = new FileReader(rspFileName);
						BufferedReader in = new BufferedReader(fr);
						response = in.readLine();
						in.close();
					}
				}
				finally{//even if exception occurs, delete the query files (with error), succeeded or not
					rsp.delete();
					new File(reqFileName).delete();
				}
			}
			catch(Exception e){	
				response = ""; //fail
			};
		}
		return response;
	}

	private boolean updateLicensedData(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_UPDATE));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		request.setValues(FIELD_CUSTOMERNAME, customerName);
		request.setValues(FIELD_CUSTOMERID, customerId);
		request.setValues(FIELD_RESETCOUNT, String.valueOf(this.resetCounter));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}

	private boolean configureProtection(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_CONFIG));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		request.setValues(FIELD_FLAGS, String.valueOf(protectionFlags));
		request.setValues(FIELD_SERIALNO, String.valueOf(this.installationId));
		request.setValues(FIELD_RESETCOUNT, String.valueOf(this.resetCounter));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}

	private boolean removeProtection(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_REMOVE));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}

	private boolean transportProtection(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_TRANSPORT));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}
	private boolean setExpirationDate(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_LIMIT));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		request.setValues(FIELD_NEXTCRASH, RPUtils.dateToYMD(this.nextCrashDate));
		request.setValues(FIELD_RESETCOUNT, String.valueOf(this.resetCounter));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}
	private boolean setLicenseLimits(){
		RPStrings request = new RPStrings();
		request.setValues(FIELD_VERSION, String.valueOf(PROTOCOL_VERSION));
		request.setValues(FIELD_FUNCTION, this.actionToText(ACTION_USERS));
		request.setValues(FIELD_APPLICATIONNAME, applicationName);
		request.setValues(FIELD_APPLICATIONID, String.valueOf(applicationId));
		request.setValues(FIELD_USERCOUNT, String.valueOf(this.userCount));
		request.setValues(FIELD_ENABLEDMODULES, String.valueOf(this.enabledModules));
		request.setValues(FIELD_VARIANTCODE, String.valueOf(this.variantCode));
		request.setValues(FIELD_RESETCOUNT, String.valueOf(this.resetCounter));
		RPStrings response = this.exchangeEnvelops(request);
		this.errors = RPUtils.strToInt(response.getValues(FIELD_ERRORS), MAX_WORD);
		//we could establish connection
		if(this.errors != MAX_WORD) return true;
		return false;
	}

	public int getInstallationId() {
		return installationId;
	}

	public int getResetCounter() {
		return resetCounter;
	}

	public int getProtectionFlags() {
		return protectionFlags;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public Date getNextCrashDate() {
		return nextCrashDate;
	}

	public boolean getRegistered() {
		return registered;
	}

	public Date getLastResetDate() {
		return lastResetDate;
	}

	public int getErrors() {
		return errors;
	}

	public int getResponseTimeOut() {
		return responseTimeOut;
	}

	public void setResponseTimeOut(int value) {
		this.responseTimeOut = value;
	}

	public int getUserCount() {
		return userCount;
	}

	public int getEnabledModules() {
		return enabledModules;
	}

	public int getVariantCode() {
		return variantCode;
	}
	public String getApplicationName(){ return applicationName; }
	public int getApplicationId(){ return applicationId; }
}
