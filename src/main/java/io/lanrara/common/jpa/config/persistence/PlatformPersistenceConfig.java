/*
 * Declares rcmTransactionManager, a JpaTransactionManager over the context's entity manager
 * factory; each transaction it runs binds one entity manager, which
 * PlatformEntityManager.createQuery checks for.
 */
package io.lanrara.common.jpa.config.persistence;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The module's transaction manager over the JPA entity manager factory.
 */
@Configuration
public class PlatformPersistenceConfig {

    @Bean
    public PlatformTransactionManager rcmTransactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
