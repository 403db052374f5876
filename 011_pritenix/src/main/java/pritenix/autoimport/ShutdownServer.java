/*
 * Runs a line-based text control server on the loopback interface, so a local client can stop,
 * start, restart, finalize or shut down the running application through a ShutdownListener. The
 * constructor checks its arguments and starts a thread on run. That thread serves one connection
 * at a time and, when the client disconnects, waits for the next one. For each received line,
 * GetCommandResponse's echo lines are written first; then DoJob calls the listener, and the server
 * adds OK or FAILED according to its result. A successful SHUTDOWN ends the loop and exits the
 * whole JVM with status 0.
 */
package pritenix.autoimport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

public class ShutdownServer implements Runnable {
  /**
   * Status words sent back to the client: VALID and INVALID come from GetCommandResponse before
   * the job runs, OK and FAILED after it.
   */
  public static final String STATUS_CMD_VALID = "COMMAND RECEIVED";
  public static final String STATUS_CMD_INVALID = "INVALID COMMAND";
  public static final String STATUS_CMD_OK = "OK";
  public static final String STATUS_CMD_FAILED = "FAILED";

  /**
   * Command words are matched case-insensitively against the first space-separated token, so
   * "help" and "Help" both work.
   */
  public static final String COMMAND_HELP = "HELP";
  public static final String COMMAND_STOP = "STOP";
  public static final String COMMAND_START = "START";
  public static final String COMMAND_RESTART = "RESTART";
  public static final String COMMAND_SHUTDOWN = "SHUTDOWN";
  public static final String COMMAND_FINALIZE = "FINALIZE";

  /**
   * Receives every state-changing command; the constructors refuse null, so DoJob can call it
   * without a check.
   */
  private ShutdownListener RunningApplication;
  private int nPortNum;

  public ShutdownServer(ShutdownListener RunningApp) throws NullPointerException {
    // Uses port 1024 when none is given.
    this(RunningApp, 1024);
  }

  public ShutdownServer(ShutdownListener RunningApp, int nPort)
                        throws NullPointerException, IllegalArgumentException {
    if (RunningApp == null) throw new NullPointerException("ShutdownListener null");
    // Accepts ports 0 to 9999 inclusive: 10000 throws, and 0 makes the ServerSocket bind to any
    // free port the system picks.
    if ((nPort < 0) || (nPort > 9999)) throw new IllegalArgumentException("invalid port number: " + nPort);

    RunningApplication = RunningApp;
    nPortNum = nPort;

    // The thread starts serving before the constructor returns; if creating or starting it throws,
    // the error is only logged and the object is still returned.
    try {
      Thread ServerThread = new Thread(this);
      ServerThread.start();
    }
    catch(Exception Exc) {
      ExtLogFile.Log("AutoImport.StopApp(): stopping application failed.");
      ExtLogFile.Log(Exc.toString());
    }
  }

  /**
   * Being synchronized, the server thread holds this object's monitor for as long as it runs.
   */
  public synchronized void run() {
    try {
      // Binding to loopback makes the port reachable only from the local host, with a backlog of
      // 50. If the bind fails, for example because the port is taken, the outer catch logs the
      // error and the thread ends without exiting the application.
      ServerSocket ServSock = new ServerSocket(nPortNum, 50, InetAddress.getLoopbackAddress());
      // A timeout of 0 makes accept wait with no limit.
      ServSock.setSoTimeout(0);

      Socket ClientSock = ServSock.accept();
      InputStream is = ClientSock.getInputStream();
      OutputStream os = ClientSock.getOutputStream();
      BufferedReader InReader = new BufferedReader(new InputStreamReader(is));
      BufferedWriter OutWriter = new BufferedWriter(new OutputStreamWriter(os));

      EchoStartMessage(OutWriter);

      boolean bExitLoop = false;
      while (!bExitLoop) {
        // A null command means a disconnect; it also stays null when readLine throws, because the
        // catch does not set it.
        String szCommand = null;
        try {
          szCommand = InReader.readLine();
        }
        catch (IOException Exc) {
          // connection reset: the client is gone as on a disconnect
        }
        // client disconnected: wait for the next one and read its first command in the next loop
        if (szCommand == null) {
          // The new client replaces the old socket and gets the welcome text before its first
          // command is read.
          ClientSock = ServSock.accept();
          is = ClientSock.getInputStream();
          os = ClientSock.getOutputStream();
          InReader = new BufferedReader(new InputStreamReader(is));
          OutWriter = new BufferedWriter(new OutputStreamWriter(os));

          EchoStartMessage(OutWriter);

          continue;
        }

        try {
          // Echo lines are flushed before DoJob runs, so the client sees COMMAND RECEIVED even if
          // the job later fails. A blank or all-space line has no token, so this throws
          // IllegalArgumentException and nothing is written back.
          String aszEcho[] = GetCommandResponse(szCommand);
          for(int nLine = 0; nLine < aszEcho.length; nLine++) {
            OutWriter.write(aszEcho[nLine]);
            OutWriter.newLine();
            OutWriter.flush();
          }

          // The result maps 1 to OK and -1 to FAILED; 0 (HELP, an unknown word, or FINALIZE
          // without an argument) adds no status line.
          int nJobResult = DoJob(szCommand);
          if (nJobResult == 1) {
            // Only a SHUTDOWN whose listener call returned true leaves the loop; a failed one
            // keeps the server running.
            if (szCommand.equalsIgnoreCase(COMMAND_SHUTDOWN)) bExitLoop = true;

            OutWriter.write(STATUS_CMD_OK);
            OutWriter.newLine();
            OutWriter.flush();
          } else {
            if (nJobResult == -1) {
              OutWriter.write(STATUS_CMD_FAILED);
              OutWriter.newLine();
              OutWriter.flush();
            }
          }
        }

        catch (IllegalArgumentException Exc) {
          // Illegal command received. Nothing to do.
        }
        catch (IOException Exc) {
          // The answer could not be written: the client is gone, its next read ends the connection.
        }
      } // end of "while (!bExitLoop)"
      
      // Reached only after a successful SHUTDOWN; this ends the JVM, not just this thread.
      System.exit(0);
    }
    catch (Exception Exc) {
      ExtLogFile.Log("ShutdownServer.run: fatal error on server task");
      ExtLogFile.Log("ShutdownServer.run: server stopped");
      ExtLogFile.Log("ShutdownServer.run: " + Exc);
    }
  }

  private String[] GetCommandResponse(String szCommandLine) {
    String aszEchoLines[] = null;

    // Only spaces are delimiters and empty tokens are skipped, so "  stop   now" yields the
    // command "stop" and the argument "now".
    StringTokenizer CmdSeparator = new StringTokenizer(szCommandLine, " ", false);
    int nParamCount = CmdSeparator.countTokens();

    if (nParamCount < 1) {
      throw new IllegalArgumentException("no command");
    }

    String szCommand = CmdSeparator.nextToken();
    // Arguments are parsed for every command but only FINALIZE looks at them.
    String aszArgs[] = new String[nParamCount - 1];
    for (int nIndex = 0; nIndex < aszArgs.length; nIndex++) {
      aszArgs[nIndex] = CmdSeparator.nextToken();
    }

    if (szCommand.equalsIgnoreCase(COMMAND_HELP)) {
      // Seventeen lines, indexes 0 to 16, all filled below.
      aszEchoLines = new String[17];
      aszEchoLines[0] = "*******************************************************";
      aszEchoLines[1] = "**     Acme Measuring Corp. AutoImport Help Menu     **";
      aszEchoLines[2] = "*******************************************************";
      aszEchoLines[3] = COMMAND_HELP + ":";
      aszEchoLines[4] = "   - this menu";
      aszEchoLines[5] = COMMAND_STOP + ":";
      aszEchoLines[6] = "   - stops autoimport software without exit.";
      aszEchoLines[7] = COMMAND_START + ":";
      aszEchoLines[8] = "   - starts stoped autoimport application.";
      aszEchoLines[9] = COMMAND_RESTART + ":";
      aszEchoLines[10] = "   - shuts autoimport down and restarts.";
      aszEchoLines[11] = COMMAND_SHUTDOWN + ":";
      aszEchoLines[12] = "   - shuts autoimport down and exits application.";
      aszEchoLines[13] = COMMAND_FINALIZE + ":";
      aszEchoLines[14] = "   - stops autoimport and downloads left data. after";
      aszEchoLines[15] = "     AutoImport is in standby mode.";
      aszEchoLines[16] = "*******************************************************";
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_STOP)) {
      aszEchoLines = new String[1];
      aszEchoLines[0] = STATUS_CMD_VALID;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_START)) {
      aszEchoLines = new String[1];
      aszEchoLines[0] = STATUS_CMD_VALID;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_RESTART)) {
      aszEchoLines = new String[1];
      aszEchoLines[0] = STATUS_CMD_VALID;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_SHUTDOWN)) {
      aszEchoLines = new String[1];
      aszEchoLines[0] = STATUS_CMD_VALID;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_FINALIZE)) {
      aszEchoLines = new String[1];

      // FINALIZE needs at least one argument: "finalize" alone answers INVALID COMMAND, while
      // "finalize x" answers COMMAND RECEIVED.
      if (aszArgs.length > 0) aszEchoLines[0] = STATUS_CMD_VALID;
      else aszEchoLines[0] = STATUS_CMD_INVALID;
    }
    else if (szCommand.equalsIgnoreCase("")) {
      aszEchoLines = new String[1];
      aszEchoLines[0] = "";
    }
    else {
      aszEchoLines = new String[1];
      aszEchoLines[0] = STATUS_CMD_INVALID;
    }

    return aszEchoLines;
  } // end of "private String[] GetCommandResponse(String szCommandLine)"

  private int DoJob(String szCommandLine) {
    int nSuccess = 0;

    // Tokenizes exactly as GetCommandResponse does, so both methods see the same command word and
    // arguments.
    StringTokenizer CmdSeparator = new StringTokenizer(szCommandLine, " ", false);
    int nParamCount = CmdSeparator.countTokens();

    if (nParamCount < 1) {
      throw new IllegalArgumentException("no command");
    }

    String szCommand = CmdSeparator.nextToken();
    String aszArgs[] = new String[nParamCount - 1];
    for (int nIndex = 0; nIndex < aszArgs.length; nIndex++) {
      aszArgs[nIndex] = CmdSeparator.nextToken();
    }

    // Each listener call's boolean becomes 1 for true and -1 for false.
    if (szCommand.equalsIgnoreCase(COMMAND_STOP)) {
      if (RunningApplication.StopApp() == true) nSuccess = 1;
      else nSuccess = -1;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_START)) {
      if (RunningApplication.StartApp() == true) nSuccess = 1;
      else nSuccess = -1;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_RESTART)) {
      if (RunningApplication.RestartApp() == true) nSuccess = 1;
      else nSuccess = -1;
    }
    else if (szCommand.equalsIgnoreCase(COMMAND_SHUTDOWN)) {
      if (RunningApplication.ShutdownApp() == true) nSuccess = 1;
      else nSuccess = -1;
    }
    // FINALIZE without an argument was already reported as invalid
    else if (szCommand.equalsIgnoreCase(COMMAND_FINALIZE) && aszArgs.length > 0) {
      // FINALIZE stops the application first; if StopApp returns false, FinalizeApp is never
      // called. Only the first argument is passed, so "finalize a b" calls FinalizeApp("a").
      if (RunningApplication.StopApp() == true) {
        if (RunningApplication.FinalizeApp(aszArgs[0]) == true) nSuccess = 1;
        else nSuccess = -1;
      }
      else nSuccess = -1;
    }

    // Stays 0 when no branch matched.
    return nSuccess;
  }

  /**
   * Sent on every new connection; a write failure is only logged, and the dead connection then
   * shows up as a null read in the loop.
   */
  private void EchoStartMessage(BufferedWriter OutWriter) {
    try {
      OutWriter.write("Welcome to AutoImport Shutdown Server.");
      OutWriter.newLine();
      OutWriter.write("Type \"help\" to receive a list of all valid commands.");
      OutWriter.newLine();
      OutWriter.flush();
    }
    catch (IOException Exc) {
      ExtLogFile.Log("ShutdownServer: echo start message failed.");
      ExtLogFile.Log(Exc.toString());
    }
  }
} // end of "public class ShutdownServer implements Runnable"
