(ns clpr.repl
  "clpr's start: a command line Clojure REPL."
  (:require clojure.main)
  (:gen-class))

(defn -main
  "Hands the command line arguments to Clojure's own launcher; with none,
  that is the console REPL reading forms from standard input."
  [& args]
  (apply clojure.main/main args))
