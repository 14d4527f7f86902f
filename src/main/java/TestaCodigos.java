/*
 * Console menu for trying the welvilor code classes by hand. main loops over a numbered menu and
 * sends each choice to one of three routines. Two decode loops parse typed text into
 * RPOperationalCode or RPAnswerCode and print every getter. testConnection drives an RPClient
 * through loading a license, requesting an operational code and applying a typed answer code. All
 * input goes through queryStr and queryInt, which fall back to a default when the line is empty.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import welvilor.RPAnswerCode;
import welvilor.RPClient;
import welvilor.RPOperationalCode;

public class TestaCodigos {

    /**
     * Repeats until an empty line is entered. Each non-empty line goes whole to the
     * RPOperationalCode constructor, so anything that constructor throws propagates out through
     * main.
     */
    public static void decodeOperationalCodes() throws Exception {
        while(true) {
            String s = queryStr("Codigo operacional", "");
            if (s.equals(""))
                return;
            
            RPOperationalCode op = new RPOperationalCode(s);
            System.out.println("ApplicationId=" + op.getApplicationId());
            System.out.println("InstallationId=" + op.getInstallationId());
            System.out.println("ResetCounter=" + op.getResetCounter());
            System.out.println("ProtectionFlags=" + op.getProtectionFlags());
            System.out.println("CustomerHash=" + op.getCustomerHash());
            System.out.println("NextCrashDate=" + op.getNextCrashDate());
            System.out.println("Errors=" + op.getErrors());
            System.out.println("CheckSum=" + op.getCheckSum());
            
            System.out.println("EnabledModules=" + op.getEnabledModules());
            System.out.println("VariantCode=" + op.getVariantCode());
            System.out.println("UserCount=" + op.getUserCount());
        }
    }

    /**
     * Same loop as decodeOperationalCodes, but for answer codes. RPAnswerCode.setText lowercases
     * the input and skips characters outside its 32-symbol alphabet, so dots and letter case in
     * the typed code do not matter.
     */
    public static void decodeAnswerCodes() throws Exception {
        while(true) {
            String s = queryStr("Codigo resposta", "");
            if (s.equals(""))
                return;
            
            RPAnswerCode an = new RPAnswerCode(s);
            System.out.println("Actions=" + an.getActions());
            System.out.println("ApplicationId=" + an.getApplicationId());
            System.out.println("CheckSum=" + an.getCheckSum());
            System.out.println("CustomerHash=" + an.getCustomerHash());
            System.out.println("InstallationId=" + an.getInstallationId());
            System.out.println("NewResetCounter=" + an.getNewResetCounter());
            System.out.println("NextCrashDate=" + an.getNextCrashDate());
            System.out.println("ProtectionFlags=" + an.getProtectionFlags());
            System.out.println("ResetCounter=" + an.getResetCounter());
            System.out.println("UserCount=" + an.getUserCount());
            
            System.out.println("EnabledModules=" + an.getEnabledModules());
            System.out.println("VariantCode=" + an.getVariantCode());
        }
    }    
    
    /**
     * Prints the prompt, with the default in parentheses when one is given, then reads one line. A
     * read error or an empty line yields defaultValue; for example, queryStr("AppName", "INDEX")
     * followed by Enter returns "INDEX".
     */
    static String queryStr(String prompt, String defaultValue) {
        System.out.print(prompt + (defaultValue != "" ? " (" + defaultValue + ")" : "") + ":");
        
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        String s = "";
        try {
            s = r.readLine();
        }
        catch (Exception e) { s = ""; }
        if (s.equals("")) s = defaultValue;
        return s;
    }
    
    /**
     * A zero default is shown as no default at all. Any input that does not parse as an integer
     * returns defaultValue, so queryInt("", 0) gives 0 for an empty line or for text.
     */
    static int queryInt(String prompt, int defaultValue) {
        try {
            return Integer.parseInt(queryStr(prompt, defaultValue == 0 ? "" : Integer.toString(defaultValue)));
        }
        catch (Exception e) { return defaultValue; }
    }

    static void testConnection() throws Exception {
        int appid = 5;
        String appname = "INDEX";
        String endip = "10.1.254.6";
        String nome = "";
        String cnpj = "";
        String codop = "";
        String codresp = "";
        // Each prompt offers the hard-coded value above as its default, so pressing Enter keeps
        // it.
        appid = queryInt("AppID", appid);
        appname = queryStr("AppName", appname);
        endip = queryStr("Endereco IP", endip);
        // The calls run in this order: the server address is set, the license is loaded, and only
        // then are the customer name and id read back as defaults for the prompts below.
        RPClient rp = new RPClient(appid, appname);
        rp.setServerAddress(endip);
        rp.loadLicense();
        nome = rp.getCustomerName();
        cnpj = rp.getCustomerId();
        System.out.println(nome + " " + cnpj + " " + rp.getUserCount());
        nome = queryStr("Nome do Cliente", nome);
        cnpj = queryStr("CNPJ", cnpj);
        // The returned text is printed as the operational code. The same name and id are passed
        // again to applyResponse together with the typed answer code, and that call's result is
        // printed.
        codop = rp.requestKey(cnpj, nome, false);
        System.out.println("Cod.Op: " + codop);
        // A hard-coded answer code is offered as the default, so pressing Enter submits it.
        codresp = queryStr("Cod.Resp", "cn6h.8t5h.8b5x.8tqv.4ttj.fh41");
        System.out.println("UIUI = " + rp.applyResponse(cnpj, nome, codresp));
    }

    public static void main(String[] args) throws Exception {
        while (true) {
            System.out.println("***************************************");
            System.out.println("** Escolhe ai");
            System.out.println("***************************************");
            System.out.println("1. Testa Codigo Operacional");
            System.out.println("2. Testa Codigo Resposta");
            System.out.println("3. Testa Conexao com WelviLorD");
            System.out.println("9. Sair");
            // The prompt is empty and the default is 0, so Enter, 9, non-numeric input or any
            // number other than 1, 2 or 3 ends the program.
            int op = queryInt("", 0);

            if (op == 1)
                decodeOperationalCodes();
            else if (op == 2)
                decodeAnswerCodes();
            else if (op == 3)
                testConnection();
            else
                return;
        }
    }
}
