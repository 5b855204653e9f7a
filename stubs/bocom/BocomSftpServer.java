/*
 * Stand-in for the Bank of Communications' SFTP server, where the bank puts its daily batch zips.
 * Apache MINA SSHD serves one folder over SFTP to one user with a password.
 * Run: mvn -q compile exec:java -Dexec.mainClass=bocom.BocomSftpServer -Dexec.args="PORT FOLDER USER PASSWORD"
 */
package bocom;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class BocomSftpServer {

    public static SshServer start(int port, String folder, String user, String password) throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get(folder).toAbsolutePath()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        SshServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("Bank SFTP stand-in on port " + server.getPort() + " serving " + args[1]);
        Thread.currentThread().join();
    }
}
