package io.lanrara.cms;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.dalnovan.common.extension.ExtensionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the CMS module on its own, as the shop's host would: every service, DAO, extension manager and handler
 * of the module and of the platform stand-ins is created and joined, on the database of application.properties.
 */
@SpringBootApplication(scanBasePackages = {"io.lanrara", "org.dalnovan"})
@EntityScan(basePackages = {"io.lanrara", "org.dalnovan"})
public class CmsApplication {

    private static final Logger LOG = LoggerFactory.getLogger(CmsApplication.class);

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(CmsApplication.class, args);
        // Lists only the beans this module and the platform register under the names it uses:
        // "rcm" and "bl" prefixes plus platformEntityManager. The names come out sorted, so two
        // startups can be compared line by line.
        LOG.info("CMS beans: {}", Arrays.stream(context.getBeanDefinitionNames())
                .filter(name -> name.startsWith("rcm") || name.startsWith("bl") || name.equals("platformEntityManager"))
                .sorted().collect(Collectors.joining(", ")));
        // Logs every ExtensionManager bean with its handlers, to show which handlers joined each
        // manager once the context is up.
        for (Map.Entry<String, ExtensionManager> manager : context.getBeansOfType(ExtensionManager.class).entrySet()) {
            LOG.info("{} handlers: {}", manager.getKey(), manager.getValue().getHandlers());
        }
    }
}
