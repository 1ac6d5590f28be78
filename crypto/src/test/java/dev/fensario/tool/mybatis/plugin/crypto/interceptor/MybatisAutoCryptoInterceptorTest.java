/*
 * Runs a real MyBatis session against an in-memory H2 table to confirm that the interceptor stores
 * ciphertext and returns plaintext. PrefixService makes the ciphertext readable. rawSecrets reads
 * the column as plain Strings, which the interceptor leaves alone, so the stored form can be
 * checked.
 */
package dev.fensario.tool.mybatis.plugin.crypto.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.fensario.tool.mybatis.plugin.crypto.annotation.CryptoField;
import dev.fensario.tool.mybatis.plugin.crypto.service.MybatisAutoCryptoService;

import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.jupiter.api.Test;

public class MybatisAutoCryptoInterceptorTest {

    public static class Person {
        public String name;
        @CryptoField(fieldName = "secret")
        public String secret;
    }

    public interface PersonMapper {
        @Insert("insert into person (name, secret) values (#{name}, #{secret})")
        void insert(Person person);

        @Select("select name, secret from person order by name")
        List<Person> list();

        @Select("select secret from person order by name")
        List<String> rawSecrets();
    }

    static class PrefixService implements MybatisAutoCryptoService {
        @Override
        public String encrypt(String source, CryptoField cryptoField) {
            return "enc:" + source;
        }

        @Override
        public String decrypt(String source, CryptoField cryptoField) {
            // Drops the four-character enc: prefix that encrypt adds, so enc:s3cret decrypts to
            // s3cret.
            return source.substring(4);
        }
    }

    @Test
    void encryptsOnWriteAndDecryptsOnRead() throws Exception {
        Configuration configuration = new Configuration();
        configuration.addInterceptor(new MybatisAutoCryptoInterceptor(new PrefixService()));
        configuration.addMapper(PersonMapper.class);
        // The INIT clause creates the person table when the connection opens, and the session runs
        // every statement on this connection.
        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(DriverManager.getConnection(
                "jdbc:h2:mem:crypto;INIT=create table person (name varchar(50), secret varchar(50))"))) {
            PersonMapper mapper = session.getMapper(PersonMapper.class);
            Person alice = new Person();
            alice.name = "alice";
            alice.secret = "s3cret";
            mapper.insert(alice);
            Person bob = new Person();
            bob.name = "bob";
            // bob has no secret, so the interceptor skips the null and the column stays null.
            mapper.insert(bob);
            // The rows are ordered by name: alice's value carries the prefix, and bob's null was
            // stored unencrypted.
            assertEquals(Arrays.asList("enc:s3cret", null), mapper.rawSecrets());
            // bob 的 null 若交给 decrypt 会抛出异常
            List<Person> people = mapper.list();
            // Only secret is annotated, so name comes back unchanged while secret loses its
            // prefix.
            assertEquals("alice", people.get(0).name);
            assertEquals("s3cret", people.get(0).secret);
        }
    }
}
